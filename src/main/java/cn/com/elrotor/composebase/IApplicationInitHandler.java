/*
 * Start-up steps that ComposeBaseApplication.onCreate calls once on the found handler, in the
 * order initBase, initPrivacy, initModules.
 */
package cn.com.elrotor.composebase;

/**
 * Start-up steps of a module, found through VocServiceLoader (AutoService).
 */
public interface IApplicationInitHandler {
    void initBase(ComposeBaseApplication composeBaseApplication);

    void initPrivacy(ComposeBaseApplication composeBaseApplication);

    void initModules(ComposeBaseApplication composeBaseApplication, boolean isMainProcess);
}
