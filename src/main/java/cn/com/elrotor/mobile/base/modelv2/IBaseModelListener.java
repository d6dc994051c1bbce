/*
 * Receives MvvmBaseModel results; pagingResult has one element for paging models and none
 * otherwise.
 */
package cn.com.elrotor.mobile.base.modelv2;

public interface IBaseModelListener<T> {
    void onLoadFinish(MvvmBaseModel model, T data, PagingResult... pagingResult);

    void onLoadFail(MvvmBaseModel model, String message, PagingResult... pagingResult);
}
