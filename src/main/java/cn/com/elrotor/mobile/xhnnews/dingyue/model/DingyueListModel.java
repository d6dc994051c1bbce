/*
 * Keeps the news columns in the local table and refreshes them from the server. getDingyueList
 * returns what the table holds at call time, while the request runs asynchronously. On the
 * response, the whole bean is serialized to JSON and compared with the copy stored under PREF_KEY,
 * so an unchanged answer never touches the database. toColumns flattens the server's groups into
 * rows, marking only the first group as subscribed. saveAll replaces every row in one transaction,
 * and query reads rows back ordered by _id; saveDingyueList and getCityColumn reuse these two
 * helpers.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.common.db.AppDatabase;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.api.QxrmtApiInterface;
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.observers.DisposableObserver;

/**
 * The news columns: kept in the table dingyue_list, refreshed from the server.
 */
public class DingyueListModel {
    /**
     * SharedPreferences key holding the JSON of the last response that was written to the table; a
     * match means the table already reflects the server.
     */
    public static final String PREF_KEY = "dingyue_list_pref_key";

    /**
     * Returns the subscribed columns kept now, and asks the server for the columns: onSuccess when
     * they changed (then kept), onNoRefresh when not, onFailure on an error, and onFinish after.
     */
    public ArrayList<Dingyue_list> getDingyueList(Context context, NoRefreshCallbackInterface<BaseBean> callback) {
        // The request only starts here; the return below reads the table before onNext can run, so
        // the caller gets the previously kept columns, which is an empty list if nothing was ever
        // saved.
        ApixhncloudApi.getService(QxrmtApiInterface.class)
                .getDingyueList(context.getString(R.string.appid), "news")
                .compose(BaseNetworkApi.applySchedulers(new DisposableObserver<DingyueListBean>() {
                    @Override
                    public void onNext(DingyueListBean bean) {
                        String json = new Gson().toJson(bean);
                        SharedPreferences preferences = SharedPreferencesTools.get(context);
                        // With nothing stored, getString returns null, which never equals the
                        // JSON, so the first response is always saved. Any changed field anywhere
                        // in the bean causes a full rewrite.
                        if (json.equals(preferences.getString(PREF_KEY, null))) {
                            callback.onNoRefresh();
                        } else {
                            // The preference is updated only after saveAll returns, so the stored
                            // JSON never claims a response that was not written to the table.
                            saveAll(context, toColumns(bean));
                            preferences.edit().putString(PREF_KEY, json).apply();
                            callback.onSuccess(bean);
                        }
                        // onFinish follows both outcomes of onNext, as it also does in onError.
                        callback.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseBean error = new BaseBean();
                        // getMessage may be null for exceptions without a message, so listeners
                        // can receive a null message.
                        error.message = e.getMessage();
                        callback.onFailure(error);
                        callback.onFinish();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        return getColumnDingyue(context);
    }

    /**
     * Turns every channel of every group into a row. For example, group 0 with 3 channels and
     * group 1 with 2 channels give 5 rows, the first 3 with flag 1 and the last 2 with flag 0. A
     * null group list or null channel list adds nothing.
     */
    private static List<Dingyue_list> toColumns(DingyueListBean bean) {
        List<Dingyue_list> columns = new ArrayList<>();
        for (int group = 0; bean.data != null && group < bean.data.size(); group++) {
            List<DingyueListBean.Channel> channels = bean.data.get(group).data;
            for (int i = 0; channels != null && i < channels.size(); i++) {
                DingyueListBean.Channel channel = channels.get(i);
                Dingyue_list column = new Dingyue_list();
                // A classid that is not a decimal integer throws NumberFormatException here, so
                // onNext stops before anything is saved.
                column.setClassid(Integer.parseInt(channel.classid));
                column.setTitle(channel.title);
                column.setLbo(channel.lbo);
                column.setFrom(channel.from);
                column.class_type = channel.class_type;
                column.url = channel.url;
                // Only the first group counts as subscribed; getColumnDingyue selects on this
                // flag.
                column.flag = group == 0 ? 1 : 0;
                columns.add(column);
            }
        }
        return columns;
    }

    /**
     * Try-with-resources closes the cursor first, then the database helper. Rows come back in _id
     * order, which is the order callers see.
     */
    private static ArrayList<Dingyue_list> query(Context context, String selection, String... args) {
        ArrayList<Dingyue_list> columns = new ArrayList<>();
        try (AppDatabase database = new AppDatabase(context);
             Cursor cursor = database.getReadableDatabase().query(Dingyue_list.TABLE, null, selection, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                columns.add(Dingyue_list.fromCursor(cursor));
            }
        }
        return columns;
    }

    private static void saveAll(Context context, List<Dingyue_list> columns) {
        try (AppDatabase database = new AppDatabase(context)) {
            SQLiteDatabase db = database.getWritableDatabase();
            // The delete and all inserts commit together. If an exception escapes before
            // setTransactionSuccessful, endTransaction rolls back and the old rows stay.
            db.beginTransaction();
            try {
                db.delete(Dingyue_list.TABLE, null, null);
                for (Dingyue_list column : columns) {
                    db.insert(Dingyue_list.TABLE, null, column.toValues());
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * The subscribed columns, in their order.
     */
    public static ArrayList<Dingyue_list> getColumnDingyue(Context context) {
        // Rows with noLogin = 1 are returned even when their flag is 0.
        return query(context, "flag = 1 OR noLogin = 1");
    }

    /**
     * Keeps the subscribed columns in this order, then the others: the given ones, or with null
     * the kept columns not among the subscribed.
     */
    public static void saveDingyueList(Context context, List<Dingyue_list> columns, List<Dingyue_list> others) {
        // The given columns go first, so they keep their order at the head of the table.
        List<Dingyue_list> all = new ArrayList<>(columns);
        if (others == null) {
            // Holds the classids of the given columns, so kept rows with the same classid are not
            // added twice. Example: given A(1) and B(2), with the table holding 1, 2 and 3, the
            // result is A, B, then row 3.
            Set<Integer> subscribed = new HashSet<>();
            for (Dingyue_list column : columns) {
                subscribed.add(column.getClassid());
            }
            for (Dingyue_list column : query(context, null)) {
                if (!subscribed.contains(column.getClassid())) {
                    all.add(column);
                }
            }
        } else {
            // The others are appended as given, without any check for duplicates.
            all.addAll(others);
        }
        // This method never sets flag; each row is written with whatever flag its object already
        // carries.
        saveAll(context, all);
    }

    /**
     * The column of a city, found by its title, or null.
     */
    public static Dingyue_list getCityColumn(Context context, String city) {
        // Matches the exact title. Among duplicates, the row with the lowest _id wins.
        ArrayList<Dingyue_list> columns = query(context, "title = ?", city);
        return columns.isEmpty() ? null : columns.get(0);
    }
}
