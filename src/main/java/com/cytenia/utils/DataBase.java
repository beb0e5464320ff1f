package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The locked packages, table getapppackage (packagename, flag). flag is an INTEGER column, so a
 * stored "1" matches the SQL flag=1.
 */
public class DataBase {
    private final Helper helper;
    private SQLiteDatabase db;

    public DataBase(Context context) {
        helper = new Helper(context);
    }

    public DataBase open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /** The new row id, or -1 on error. */
    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    public int delete(String table, String where) {
        return db.delete(table, where, null);
    }

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "applock.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE getapppackage (id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, flag INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
