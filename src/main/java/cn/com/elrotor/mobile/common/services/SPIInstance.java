/*
 * Holds one IUmengAutoService, loaded once when the class is first used and shared by every caller
 * after that.
 */
package cn.com.elrotor.mobile.common.services;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.common.services.umeng.IUmengAutoService;

/**
 * The services that the modules register (AutoService).
 */
public final class SPIInstance {
    public static final IUmengAutoService sdkService = VocServiceLoader.load(IUmengAutoService.class);

    private SPIInstance() {
    }
}
