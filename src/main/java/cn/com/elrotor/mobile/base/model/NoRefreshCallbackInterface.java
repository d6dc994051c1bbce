/*
 * Callback for a load that ends in success, failure or no new data, with onFinish called after any
 * of these.
 */
package cn.com.elrotor.mobile.base.model;

/**
 * A load that may find nothing new (onNoRefresh); onFinish comes last either way.
 */
public interface NoRefreshCallbackInterface<T> {
    void onSuccess(T value);

    void onFailure(T error);

    void onNoRefresh();

    void onFinish();
}
