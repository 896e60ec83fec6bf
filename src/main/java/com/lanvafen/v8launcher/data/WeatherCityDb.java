/*
 * Stores one weather JSON snapshot per city and country in the weather_city_info SQLite table and
 * reads it back as CityWeatherRecord objects. The writable database opens in the constructor and
 * stays open. Writes skip the placeholder place Unknown, and saveCity turns an existing match into
 * an update instead of a second row.
 */
package com.lanvafen.v8launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class WeatherCityDb {

    private static String DB_NAME = "weather_manage.db";
    /**
     * Raising this version makes WeatherDbHelper drop and recreate the table, erasing all saved
     * cities.
     */
    private static int DB_VERSION = 2;
    private WeatherDbHelper dbHelper;
    private SQLiteDatabase db;
    
    public WeatherCityDb(Context app) {
        dbHelper = new WeatherDbHelper(app, DB_NAME, null, DB_VERSION);
        db = dbHelper.getWritableDatabase();
    }

    public CityWeatherRecord queryCity(String city,String country) {
    	// Null parts become Unknown so the query still binds two arguments; this class never
    	// writes such rows, so the lookup returns null.
    	if(city == null) {
    		city="Unknown";
    	}
    	
        if(country == null) {
        	country = "Unknown";
        }
        
        CityWeatherRecord record =  new CityWeatherRecord();
        Cursor results = db.rawQuery("select * from weather_city_info where city=? and country = ?", 
        		new String[]{city,country});
        if (!results.moveToFirst()) {
        	record = null;
        } else {
            // With duplicate rows the last one returned wins; updatetime is stored as text and
            // parsed back to a long.
            if (results.moveToLast()) {
                String city_name = results.getString(results.getColumnIndex("city"));
                String country_name = results.getString(results.getColumnIndex("country"));
                String weather_data = results.getString(results.getColumnIndex("data"));
                String update_time = results.getString(results.getColumnIndex("updatetime"));
                
                record.city = city_name;
                record.country = country_name;
                record.data = weather_data;
                record.updateTime = Long.parseLong(update_time);
            }
        }
        results.close();
        
        return record;
    }
    
    /**
     * Returns a raw list of CityWeatherRecord in table order, empty when no city is saved.
     */
    public ArrayList queryAllCities() {
    	ArrayList records = new ArrayList();
    	
    	Cursor results = db.rawQuery("select * from weather_city_info", null);
    	
    	while(results.moveToNext()) {
    		String city_name = results.getString(results.getColumnIndex("city"));
    		String country_name = results.getString(results.getColumnIndex("country"));
    		String weather_data = results.getString(results.getColumnIndex("data"));
    		String update_time = results.getString(results.getColumnIndex("updatetime"));
    		
    		CityWeatherRecord record =  new CityWeatherRecord();
    		
    		record.city = city_name;
            record.country = country_name;
            record.data = weather_data;
            record.updateTime = Long.parseLong(update_time);
    		
            records.add(record);
    	}
    	
    	results.close();
    	
    	return records;
    }
    
    public void updateCity(String city,String country,String data) {
    	// city and country must be non-null here; the Unknown placeholder is never stored, updated
    	// or deleted.
    	if(!city.equals("Unknown") && !country.equals("Unknown")) {
    		ContentValues values = new ContentValues();
        	values.put("data", data);
        	// Stamps the current time in milliseconds, so updatetime marks the last write, not the
        	// weather's own time.
        	values.put("updatetime", String.valueOf(System.currentTimeMillis()));
        	db.update("weather_city_info", values, "city = ? and country = ?", new String[]{city,country}); 
    	}
    }
    
    public void deleteCity(String city,String country) {
    	if(!city.equals("Unknown") && !country.equals("Unknown")) {
    		db.delete("weather_city_info", "city = ? and country = ?", new String[]{city,country});
    	}
    }
    
    public void saveCity(String city,String country,String data) {
    	if(!city.equals("Unknown") && !country.equals("Unknown")) {
    		// Looks the place up first so repeated saves keep a single row; a new row gets its own
    		// timestamp.
    		CityWeatherRecord record  = queryCity(city,country);
        	if(record != null) { //已经存在
        		updateCity(city, country, data);
        	} else {
        		ContentValues values = new ContentValues();
        		values.put("city", city);
        		values.put("country", country);
            	values.put("data", data);
            	values.put("updatetime", String.valueOf(System.currentTimeMillis()));
            	// _id is the null-column hack SQLite needs for an empty insert; values always
            	// holds four columns here.
            	db.insert("weather_city_info", "_id", values); 
        	}
    	}
    }
}
