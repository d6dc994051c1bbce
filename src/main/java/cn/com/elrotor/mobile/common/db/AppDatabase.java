/*
 * Opens the SQLite file wxhn.db at schema version 1 and creates the dingyue_list table the first
 * time that file is made.
 */
package cn.com.elrotor.mobile.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;

/**
 * The app's database.
 */
public class AppDatabase extends SQLiteOpenHelper {
    public AppDatabase(Context context) {
        // onCreate runs only when the file is new, and onUpgrade is reached only once the number
        // passed here rises above 1.
        super(context, "wxhn.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Dingyue_list.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
