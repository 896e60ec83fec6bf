/*
 * One saved city row: place, raw weather JSON, and save time in milliseconds.
 */
package com.lanvafen.v8launcher.data;

/**
 * 城市天气记录
 *
 */
public class CityWeatherRecord {
    
    public String city;
    public String country;
    public String data;
    public long updateTime;
}
