/*
 * Maps one dingyue_list row in both directions: toValues feeds an insert or update, and fromCursor
 * rebuilds the object from a query row. The SQL column names are written out in toValues, in
 * fromCursor and in CREATE_TABLE, so a column renamed in one place must be changed in all three.
 */
package cn.com.elrotor.mobile.common.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A news column, a row of the table dingyue_list. flag 1: subscribed; noLogin 1: subscribed on
 * this device without logging in.
 */
public class Dingyue_list {
    public static final String TABLE = "dingyue_list";
    /**
     * The field from is kept in the column from_ because FROM is an SQL keyword, and _id is filled
     * by SQLite and never read or written by this class.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " classid INTEGER, title TEXT, lbo TEXT, from_ TEXT, class_type TEXT, url TEXT, flag INTEGER, noLogin INTEGER)";

    private int classid;
    private String title;
    private String lbo;
    private String from;
    public String class_type;
    public String url;
    public int flag;
    public int noLogin;

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLbo(String lbo) {
        this.lbo = lbo;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * _id is left out, so an insert gets a fresh row id; a field never set goes in as null for
     * strings and 0 for ints.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("classid", classid);
        values.put("title", title);
        values.put("lbo", lbo);
        values.put("from_", from);
        values.put("class_type", class_type);
        values.put("url", url);
        values.put("flag", flag);
        values.put("noLogin", noLogin);
        return values;
    }

    public static Dingyue_list fromCursor(Cursor cursor) {
        Dingyue_list column = new Dingyue_list();
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // the query must select all eight columns, not just some of them.
        column.classid = cursor.getInt(cursor.getColumnIndexOrThrow("classid"));
        column.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        column.lbo = cursor.getString(cursor.getColumnIndexOrThrow("lbo"));
        column.from = cursor.getString(cursor.getColumnIndexOrThrow("from_"));
        column.class_type = cursor.getString(cursor.getColumnIndexOrThrow("class_type"));
        column.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        column.flag = cursor.getInt(cursor.getColumnIndexOrThrow("flag"));
        column.noLogin = cursor.getInt(cursor.getColumnIndexOrThrow("noLogin"));
        return column;
    }
}
