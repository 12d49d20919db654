/*
 * Keeps serialized tip objects per venue id in a local SQLite file, tips.db. open must run before
 * insertTips or getTips, since both use the database field it sets, and close releases the
 * helper's connection. Rows come back as raw serialized bytes, so callers turn them back into
 * objects with Serializer.
 */
package com.garbevan.urexplorer.database;

import a.a.a.a.a.j;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garbevan.urexplorer.utils.Serializer;

import java.util.ArrayList;

/**
 * Stores each tip of a venue serialized, in the SQLite table "tips".
 */
public class TipsDataSource {
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public TipsDataSource(Context context) {
        helper = new SQLiteOpenHelper(context, "tips.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when tips.db does not exist yet. The autoincrementing _id gives
                // getTips its ordering.
                db.execSQL("CREATE TABLE tips (_id INTEGER PRIMARY KEY AUTOINCREMENT, venue_id TEXT NOT NULL, tip BLOB NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void insertTips(ArrayList<j> tips, String venueId) {
        for (j tip : tips) {
            ContentValues values = new ContentValues();
            values.put("venue_id", venueId);
            values.put("tip", Serializer.serialize(tip));
            // Each tip gets its own row, so inserting the same list twice stores every tip twice.
            database.insert("tips", null, values);
        }
    }

    public ArrayList<byte[]> getTips(String venueId) {
        ArrayList<byte[]> tips = new ArrayList<>();
        // Ordered by _id, so tips come back in insertion order. An unknown venue id yields an
        // empty list.
        Cursor cursor = database.query("tips", new String[]{"tip"}, "venue_id = ?", new String[]{venueId}, null, null, "_id");
        while (cursor.moveToNext()) {
            tips.add(cursor.getBlob(0));
        }
        cursor.close();
        return tips;
    }
}
