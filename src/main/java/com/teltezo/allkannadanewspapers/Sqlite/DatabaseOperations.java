/*
 * Stores short text rows in a single-column SQLite table. Callers append with putInformation, read
 * the rows back in insertion order through getInformation, and clear them with deleteInformation.
 */
package com.teltezo.allkannadanewspapers.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One table of text rows, kept in the order stored; MainActivity keeps its rate-us state here.
 */
public class DatabaseOperations extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "rate_us_info";
    private static final String INFO = "info";

    public DatabaseOperations(Context context) {
        // Version 1 of the file; onCreate makes the table the first time the database is opened.
        super(context, "rate_us.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + INFO + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getInformation(DatabaseOperations dop) {
        // Ordering by rowid returns the rows in the order they were inserted; the caller must
        // close the cursor.
        return dop.getReadableDatabase().query(TABLE_NAME, new String[]{INFO}, null, null, null, null, "rowid");
    }

    public void putInformation(DatabaseOperations dop, String info) {
        ContentValues values = new ContentValues();
        values.put(INFO, info);
        dop.getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public void deleteInformation(DatabaseOperations dop) {
        // A null where clause removes every row.
        dop.getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
