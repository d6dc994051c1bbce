/*
 * Abstract base that adds a view-model hookup to MvvmBaseModel; the shorter constructor starts
 * paging at page 1.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.model;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.modelv2.MvvmBaseModel;

/**
 * A news list's model: loads its server data (the kept copy first) and hands its listeners the
 * list.
 */
public abstract class INewsListModel<F, T> extends MvvmBaseModel<F, T> {

    public INewsListModel(Class<F> clazz, boolean isPaging, String cachedPreferenceKey, String apkPredefinedData) {
        // Passes 1 as the initial page number.
        this(clazz, isPaging, cachedPreferenceKey, apkPredefinedData, 1);
    }

    public INewsListModel(Class<F> clazz, boolean isPaging, String cachedPreferenceKey, String apkPredefinedData, int initPageNumber) {
        super(clazz, isPaging, cachedPreferenceKey, apkPredefinedData, initPageNumber);
    }

    /**
     * Subclasses receive the view model their results are meant for.
     */
    public abstract void setViewModel(BaseViewModel baseViewModel);
}
