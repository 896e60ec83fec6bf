/*
 * Parsed weather for one place, built by WeatherManager from stored JSON and handed to callers;
 * fields stay null when a reply lacks that part.
 */
package com.lanvafen.v8launcher.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class WeatherInfo {
    
  	public String tempF;
    /**
     * Whole Celsius derived from tempF as (F - 32) * 5 / 9 with integer division, so 75 gives 23.
     */
    public String tempC;
    public String typeCode;
    public String typeText;
    public String visibility;
    /**
     * Copied from the first forecast entry.
     */
    public String tempHigh; //for forecast high °C
    public String tempLow; //for forecast low °C
    
    //wind
    public String windDir;
    public String windSpeed;
    
    //atmosphere
    public String humidity;
    
    //astronomy
    public String sunrise;
    public String sunset;
      
    // location info
    public String city;
    public String country;
    
    /**
     * -1 when the condition code has no mapped icon.
     */
    public int iconResId;
    public long updateTime;
    
    /**
     * Holds ForecastInfo entries for city lookups; the located place's cached forecast lives in
     * WeatherManager instead.
     */
    public ArrayList forecastList = new ArrayList();
    public Bitmap icon;

	@Override
	public String toString() {
		return "WeatherInfo [temp_f=" + tempF + ", temp_c=" + tempC + ", type_code="
				+ typeCode + ", type_text=" + typeText + ", visibility="
				+ visibility + ", temp_high=" + tempHigh + ", temp_low="
				+ tempLow + ", wind_dir=" + windDir + ", wind_speed="
				+ windSpeed + ", humidity=" + humidity + ", sunrise="
				+ sunrise + ", sunset=" + sunset + ", city=" + city
				+ ", country=" + country + ", iconResId=" + iconResId
				+ ", updateTime=" + updateTime + ", forecastInfoList="
				+ forecastList + ", icon=" + icon + "]";
	}
}
