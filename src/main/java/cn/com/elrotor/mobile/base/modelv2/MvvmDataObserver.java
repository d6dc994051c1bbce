/*
 * Result callbacks that MvvmBaseModel implements; isFromCache marks the replay of stored JSON.
 */
package cn.com.elrotor.mobile.base.modelv2;

public interface MvvmDataObserver<F> {
    void onSuccess(F data, boolean isFromCache);

    void onFailure(Throwable e);
}
