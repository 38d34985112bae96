/*
 * Stores search keywords in one SQLite table that every screen shares, tagging each row with the
 * tab name given to the constructor; every query and delete filters on that tab, so each screen
 * sees only its own rows. find and findAll read, and add, delete and deleteData write. Each call
 * opens its database through the same helper, which creates the table on first use. add does not
 * check for an existing row, so find is how a caller learns whether a keyword is already stored.
 */
package com.elveza.commonlib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history of one search screen (its tab name), kept in SQLite in the order typed.
 */
public class SearchDao {
    private static final String TABLE = "search_history";
    private final Helper helper;
    private final String tabName;

    public SearchDao(Context context, String tabName) {
        // The helper is given the application context, so holding this object does not hold the
        // passed screen.
        this.helper = new Helper(context.getApplicationContext());
        this.tabName = tabName;
    }

    public boolean find(String keyword) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"keyword"},
                "tab = ? AND keyword = ?", new String[]{tabName, keyword}, null, null, null)) {
            // True when at least one row matches. Try-with-resources closes the cursor on every
            // path.
            return cursor.moveToFirst();
        }
    }

    public void add(String keyword) {
        ContentValues values = new ContentValues();
        values.put("tab", tabName);
        values.put("keyword", keyword);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(String keyword) {
        // Removes every row of this tab that has this keyword, so copies stored by repeated add
        // calls all go together.
        helper.getWritableDatabase().delete(TABLE, "tab = ? AND keyword = ?", new String[]{tabName, keyword});
    }

    /** Deletes this screen's whole history. */
    public void deleteData() {
        helper.getWritableDatabase().delete(TABLE, "tab = ?", new String[]{tabName});
    }

    public List<String> findAll() {
        List<String> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"keyword"},
                "tab = ?", new String[]{tabName}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tab TEXT, keyword TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
