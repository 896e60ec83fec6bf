/*
 * Fetches one chosen city's weather off the main thread; main=false saves it to the database and
 * answers the city handler.
 */
package com.lanvafen.v8launcher.data;

class CityWeatherThread extends Thread {
	
	final WeatherManager manager;
	final String city;
	final String country;
	
	CityWeatherThread(WeatherManager weatherManager,String cityName,String countryName) {
		manager = weatherManager;
		city = cityName;
		country = countryName;
	}
	
	public void run() {
		manager.fetchWeather(false,city,country);
	}
}
