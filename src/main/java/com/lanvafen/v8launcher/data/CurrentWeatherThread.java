/*
 * Fetches weather for the located place off the main thread; main=true also caches it to file.
 */
package com.lanvafen.v8launcher.data;

class CurrentWeatherThread extends Thread {
	
	final WeatherManager manager;
	final LocationInfo info;
	
	CurrentWeatherThread(WeatherManager weatherManager,LocationInfo meInfo) {
		manager = weatherManager;
		info = meInfo;
	}
	
	public void run() {
		manager.fetchWeather(true,info.city,info.country);
	}
}
