/*
 * Implemented by DefaultTipsHelper; showError takes whether the failed page was the first.
 */
package cn.com.elrotor.mobile.base.tips;

/**
 * Loading and error tips over a screen's content.
 */
public interface TipsHelper {
    void showLoading();

    void hideLoading();

    void showError(boolean isFirstPage, String message);
}
