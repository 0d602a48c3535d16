/*
 * SQLite helper for the file appData.db at schema version 1, with two tables keyed by text:
 * favorite listing ids, and saved search criteria by search id.
 */
package com.quanelor.utility

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The application's own database: the ids of the listings kept as favorites, and the saved searches.
 */
class DatabaseHelperWrapper(context: Context) : SQLiteOpenHelper(context, "appData.db", null, 1) {

    /**
     * Table and column names that onCreate builds the schema from.
     */
    companion object {
        const val FAVORITE = "favorite"
        const val FAVORITE_LISTING_ID = "listing_id"
        const val SAVED_SEARCH = "saved_search"
        const val SAVED_SEARCH_ID = "id"
        const val SAVED_SEARCH_CRITERIA = "criteria"
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The primary key holds each listing id at most once.
        db.execSQL("CREATE TABLE $FAVORITE ($FAVORITE_LISTING_ID TEXT PRIMARY KEY)")
        db.execSQL("CREATE TABLE $SAVED_SEARCH ($SAVED_SEARCH_ID TEXT PRIMARY KEY, $SAVED_SEARCH_CRITERIA TEXT)")
    }

    /**
     * No migration runs; while the version given to SQLiteOpenHelper stays 1 this is not reached,
     * and raising it without adding steps here would leave the tables unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
