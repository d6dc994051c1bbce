/*
 * Base for models that fetch F, turn it into T and report to listeners, optionally page by page.
 * getCachedDataAndLoad first replays the stored or bundled JSON through onSuccess with isFromCache
 * true. Then refresh resets the page and calls the subclass's load. Subclasses call
 * notifyResultToListeners or loadFail when done. The first network page is written back to
 * preferences, and pageNumber advances after each non-empty network page.
 */
package cn.com.elrotor.mobile.base.modelv2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Loads F from the server and hands its listeners T. With a preference key, the last first page is
 * kept and handed out first, before the server answers.
 *
 * @param <F> what the server sends
 * @param <T> what the listeners get
 */
public abstract class MvvmBaseModel<F, T> implements MvvmDataObserver<F> {
    /**
     * Copy-on-write, so listeners can register during a notification loop.
     */
    private final List<IBaseModelListener> listeners = new CopyOnWriteArrayList<>();
    private final CompositeDisposable requests = new CompositeDisposable();
    private final Class<F> clazz;
    protected final boolean isPaging;
    private final String cachedPreferenceKey;
    /**
     * JSON used when nothing is stored yet under cachedPreferenceKey.
     */
    private final String apkPredefinedData;
    private final int initPageNumber;
    protected int pageNumber;

    protected MvvmBaseModel(Class<F> clazz, boolean isPaging, String cachedPreferenceKey, String apkPredefinedData, int initPageNumber) {
        this.clazz = clazz;
        this.isPaging = isPaging;
        this.cachedPreferenceKey = cachedPreferenceKey;
        this.apkPredefinedData = apkPredefinedData;
        this.initPageNumber = initPageNumber;
        this.pageNumber = initPageNumber;
    }

    public void register(IBaseModelListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private SharedPreferences preferences() {
        return SharedPreferencesTools.get(ComposeBaseApplication.context);
    }

    public void getCachedDataAndLoad() {
        if (cachedPreferenceKey != null) {
            String json = preferences().getString(cachedPreferenceKey, apkPredefinedData);
            if (!TextUtils.isEmpty(json)) {
                // Gson throws on malformed JSON here, before refresh runs.
                onSuccess(new Gson().fromJson(json, clazz), true);
            }
        }
        refresh();
    }

    public abstract void load();

    public void refresh() {
        // Clearing disposes requests still in flight, so an answer to an old page cannot arrive
        // after the reset.
        requests.clear();
        pageNumber = initPageNumber;
        load();
    }

    public void addDisposable(Disposable disposable) {
        requests.add(disposable);
    }

    protected void notifyResultToListeners(F networkData, T resultData, boolean isFromCache) {
        // Read before the increment below, so the first network page reports isFirstPage as true.
        boolean isFirstPage = pageNumber == initPageNumber;
        // Null or an empty List counts as empty; any other T counts as non-empty.
        boolean isEmpty = resultData == null || (resultData instanceof List && ((List<?>) resultData).isEmpty());
        if (!isFromCache && isFirstPage && cachedPreferenceKey != null) {
            preferences().edit().putString(cachedPreferenceKey, new Gson().toJson(networkData)).apply();
        }
        for (IBaseModelListener listener : listeners) {
            if (isPaging) {
                listener.onLoadFinish(this, resultData, new PagingResult(isEmpty, isFirstPage));
            } else {
                listener.onLoadFinish(this, resultData);
            }
        }
        // Example with initPageNumber 1: a first page with items reports isFirstPage and moves
        // pageNumber to 2. A cached replay or an empty page leaves pageNumber as it is.
        if (isPaging && !isFromCache && !isEmpty) {
            pageNumber++;
        }
    }

    protected void loadFail(String message) {
        for (IBaseModelListener listener : listeners) {
            if (isPaging) {
                // Failures always report isEmpty as true and leave pageNumber unchanged.
                listener.onLoadFail(this, message, new PagingResult(true, pageNumber == initPageNumber));
            } else {
                listener.onLoadFail(this, message);
            }
        }
    }
}
