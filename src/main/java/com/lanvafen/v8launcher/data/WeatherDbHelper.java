/*
 * Creates the weather_city_info table that WeatherCityDb reads and writes, with updatetime kept as
 * milliseconds in text and every column required.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class WeatherDbHelper extends SQLiteOpenHelper {

    public WeatherDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS weather_city_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT NOT NULL, country TEXT NOT NULL, updatetime TEXT NOT NULL, data TEXT NOT NULL)");
        Log.e("Database", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every saved city and rebuilds an empty table; no data is
        // carried over.
        db.execSQL("DROP TABLE IF EXISTS weather_city_info");
        onCreate(db);
        Log.e("Database", "onUpgrade");
    }

}
