package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The installed apps and their lock flags ("1" locked, "0" not). Columns: 0 id, 1 packagename,
 * 2 flag, 3 appname, the name stored with each "'" as "^".
 */
public class DataBaseNew {
    private final Helper helper;
    private SQLiteDatabase db;

    public DataBaseNew(Context context) {
        helper = new Helper(context);
    }

    public DataBaseNew open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /** Lists an installed app as unlocked; a package already listed keeps its row and flag. */
    public void insertAppList(String packagename, String appname) {
        ContentValues values = new ContentValues();
        values.put("packagename", packagename);
        values.put("flag", "0");
        values.put("appname", appname.replace("'", "^"));
        db.insertWithOnConflict("applist", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** One row per package with that flag. */
    public Cursor getPackageListUnique(String flag) {
        return db.query("applist", null, "flag=?", new String[]{flag}, null, null, null);
    }

    public void updateAppList(String packagename, String flag) {
        ContentValues values = new ContentValues();
        values.put("flag", flag);
        db.update("applist", values, "packagename=?", new String[]{packagename});
    }

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "applist.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE applist (id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT UNIQUE, flag TEXT, appname TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
