/*
 * Fetches weather JSON over HTTP for the located place and for user-chosen cities, stores it, and
 * parses it into WeatherInfo for the launcher. requestCurrentWeather and requestCityWeather
 * remember a Handler and a message code, then start a worker thread that calls fetchWeather; that
 * method saves the reply to the city database and, for the located place, to a cache file, then
 * sends the message once. Readers go back to storage: loadCachedWeather and getCurrentWeatherInfo
 * use the file, while getWeatherForCity and getAllCityWeather use the database. Locking on this
 * object orders the handler and file state between worker threads and callers.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.StoragePaths;

import dev.os10.launcher.free.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherManager {
    private static String TAG = WeatherManager.class.getSimpleName();
    private static WeatherManager instance;
    private WeatherCityDb cityDb;
    
    private Handler cityHandler;
    private Handler currentHandler;
    /**
     * The newest located-place worker; fetchWeather drops results from any other
     * CurrentWeatherThread.
     */
    private Thread currentRequest;
    /**
     * One code shared by both handlers, so the most recent request call sets the message either
     * handler receives.
     */
    private int messageWhat;
    private WeatherInfo cachedWeather;

	/**
	 * Maps condition code strings to drawable ids, filled once by initIconMap.
	 */
	private Map iconMap;
	/**
	 * Forecast days from the cache file, replaced on each successful loadCachedWeather and
	 * returned as is by getForecastList.
	 */
	private ArrayList forecastList;
    /**
     * Reused across getCurrentWeatherInfo calls, so callers holding it see updates in place.
     */
    private WeatherInfo currentInfo;
    
    /**
     * The base host comes from the system property named by ServerUrls.SERVER_PROPERTY, with a
     * public default; the two %s take the encoded query and the encoded environment.
     */
    String forecastUrlFormat = System.getProperty(com.lanvafen.v8launcher.utils.ServerUrls.SERVER_PROPERTY, "https://query.yahooapis.com") + "/v1/public/yql?q=%s&format=json&env=%s";
    /**
     * City and country fill the place text; for example, Paris and France give text="Paris,
     * France".
     */
    String yqlQueryFormat = "select * from weather.forecast where woeid in (select woeid from geo.places(1) where text=\"%s, %s\")";
    String yqlEnv = "store://datatables.org/alltableswithkeys";
    
    /**
     * A reply whose results is the string null; parseWeatherInfo turns it into a WeatherInfo with
     * only city and country, which addCity uses before any fetch.
     */
    String fallbackJson = "{\"query\":{\"count\":0,\"created\":\"2016-05-18T08:40:40Z\",\"lang\":\"en-US\",\"results\":\"null\"}}";
    
    public WeatherManager() {
    	iconMap = new HashMap();
    	forecastList = new ArrayList();
    	// The map must be filled before any parse, since forecasts look their icons up in it.
    	initIconMap();
    	currentInfo = new WeatherInfo();
    	// Opens the database through the application instance, so the application must exist
    	// before first use.
    	cityDb = new WeatherCityDb(LaucherApplication.getInstance());
    }
    
    private Bitmap getWeatherIcon(Context context, String name) {
    	Log.e(TAG,"getWeatherIcon code="+name);
    	// An unmapped code falls back to the weather_unknow drawable; the cast below expects
    	// bitmap resources.
    	Integer in = (Integer)iconMap.get(name);
    	Log.e(TAG,"getWeatherIcon in="+in);
    	int resid = R.drawable.weather_unknow;
		if (in != null) {
			resid = in;
		}
		Drawable dw = context.getResources().getDrawable(resid);
		Bitmap bitmap = ((BitmapDrawable) dw).getBitmap();
		return bitmap;
    }
    
    public static WeatherManager getInstance() {
        if(instance == null) {
            instance = new WeatherManager();
        }
        
        return instance;
    }
    
    /**
     * Runs on a worker thread. The HTTP call stays outside the lock, so a slow reply does not
     * block callers of the synchronized methods.
     */
    void fetchWeather(boolean main,String city,String country) {
		String query = String.format(yqlQueryFormat, city,country);
		// The one-argument URLEncoder.encode uses the platform default charset; the quotes, spaces
		// and comma in the query are escaped.
		String myurl = String.format(forecastUrlFormat, URLEncoder.encode(query), URLEncoder.encode(yqlEnv));
		String json = HttpHelper.httpGet(myurl);
		synchronized (this) {
		// the answer of a request that a newer one overtook (the place may have changed meanwhile): the newer one answers
		if (main && Thread.currentThread() != currentRequest)
			return;
	 	// Failure and success send the same empty message, so the receiver must re-read storage to
	 	// tell them apart.
	 	if (json == null) {
    		if(main && currentHandler != null) {
    			currentHandler.sendEmptyMessage(messageWhat);
    			// Clearing the handler makes each request notify at most once; a later request
    			// sets it again.
    			currentHandler = null;
    		}
    		if(!main && cityHandler != null) {
    			cityHandler.sendEmptyMessage(messageWhat);
    			cityHandler = null;
    		}
		} else {
			
			// The database copy is written only when the JSON parses, while the located place's
			// raw reply goes to the cache file either way.
			saveWeather(city,country,json);
			if(main)
				saveToFile(json);
    		if(main && currentHandler != null) {
    			currentHandler.sendEmptyMessage(messageWhat);
    			currentHandler = null;
    		}
    		// Cities have no overtaking check: every parsable city reply is saved, and only the
    		// first to finish after a request reaches cityHandler.
    		if(!main && cityHandler != null) {
    			cityHandler.sendEmptyMessage(messageWhat);
    			cityHandler = null;
    		}
		}
		}
    }
    
    /**
     * Walks query, then results and channel, then item's condition and forecast. A missing
     * required key makes getJSONObject throw, so the catch returns null; wind, atmosphere and
     * astronomy are optional.
     */
    private WeatherInfo parseWeatherInfo(String city,String country,String json) {
    	int i;
		JSONArray jsonArray;

		WeatherInfo weather = new WeatherInfo();
		weather.city = city;
		weather.country = country;
		
		JSONObject weather_json_obj;
		JSONObject channel_obj;
		JSONObject result_obj;
		JSONObject wind_obj;
		JSONObject atmosphere_obj;
		JSONObject astronomy_obj;
		JSONObject item_obj;
		JSONObject condition_obj;		
		try {
			JSONObject jobj = new JSONObject(json);
			weather_json_obj = jobj.getJSONObject("query");
		
			if (weather_json_obj == null) {
				weather = null;
				return weather;
			}
			
			// a city without data yet keeps only its city and country
			if(weather_json_obj.has("results")) {
				String resultStr = weather_json_obj.getString("results");
				if(resultStr.equals("null")) {
					return weather;
				}
			}
			
			result_obj = weather_json_obj.getJSONObject("results");
			
			if (result_obj == null) {
				weather = null;
				return weather;
			}
			channel_obj = result_obj.getJSONObject("channel");
			
			if (channel_obj == null) {
				weather = null;
				return weather;
			}
			if (channel_obj.has("wind")) { 
				wind_obj = channel_obj.getJSONObject("wind");
				weather.windDir = wind_obj.getString("direction");
				weather.windSpeed = wind_obj.getString("speed");
			}
			if (channel_obj.has("atmosphere")) {
				atmosphere_obj = channel_obj.getJSONObject("atmosphere");
				weather.humidity = atmosphere_obj.getString("humidity");
				weather.visibility = atmosphere_obj.getString("visibility");
			}
			if (channel_obj.has("astronomy")) {
				astronomy_obj = channel_obj.getJSONObject("astronomy");
				weather.sunrise = astronomy_obj.getString("sunrise");
				weather.sunset = astronomy_obj.getString("sunset");
			}
			
			item_obj = channel_obj.getJSONObject("item");
			if (item_obj == null) {
			    weather = null;
				return weather;
			}
			
			condition_obj = item_obj.getJSONObject("condition");
			
			if (condition_obj == null) {
				weather = null;
				return weather;
			}
			
			jsonArray = item_obj.getJSONArray("forecast");
			if (jsonArray != null) {
				weather.forecastList.clear();
				// Fills the returned object's own forecastList, not the shared one.
				for (i = 0; i < jsonArray.length(); i++) {
					JSONObject cast_obj = (JSONObject) jsonArray.get(i);
					ForecastInfo forecast = new ForecastInfo();
					forecast.code = cast_obj.getString("code");
					forecast.day = cast_obj.getString("day");
					forecast.date = cast_obj.getString("date");
					// A non-numeric high or low throws NumberFormatException, which this catch
					// does not handle, so it reaches the caller.
					int fhigh = Integer.valueOf(cast_obj.getString("high"));
					// Converts Fahrenheit to whole Celsius with integer division truncating toward
					// zero: 75 gives 43*5/9 = 23, and 20 gives -60/9 = -6.
					forecast.high = String.valueOf((fhigh - 32) * 5 / 9);
					int flow = Integer.valueOf(cast_obj.getString("low"));
					forecast.low = String.valueOf((flow - 32) * 5 / 9);
					if (i == 0) {
						weather.tempHigh = forecast.high;
						weather.tempLow = forecast.low;
					}
					forecast.text = cast_obj.getString("text");
					forecast.iconResId = getIconResId(forecast.code);
					weather.forecastList.add(forecast);
				}
			}
			// The current temperature uses the same conversion, and the condition code picks the
			// icon id, which is -1 if the code is unmapped.
			weather.tempF = condition_obj.getString("temp");
			weather.tempC = String.valueOf((Integer.valueOf(weather.tempF) - 32) * 5 / 9);
			weather.typeCode = condition_obj.getString("code");
			weather.iconResId = getIconResId(weather.typeCode);
			weather.typeText = condition_obj.getString("text");
		} catch (JSONException e1) {
			e1.printStackTrace();
			weather = null;
		}
    	
		return weather;
    }
    
    /**
     * Replaces the cache file with the raw JSON bytes in the default charset; write errors are
     * only printed.
     */
    private synchronized void saveToFile(String data) {
    	String filePath = getWeatherFilePath();
    	File wfile = new File(filePath);
    	try {
			wfile.createNewFile();
			FileOutputStream fout = new FileOutputStream(filePath);
			fout.write(data.getBytes());
			fout.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
		    e.printStackTrace();
		}
    }


	/**
	 * Keys are the condition code strings found in replies; a code without an entry, such as 25,
	 * gets -1 from getIconResId. no_data is an internal key used when nothing is cached.
	 */
	private void initIconMap() {
		iconMap.clear();
		iconMap.put("0", R.drawable.tornado);
		iconMap.put("1", R.drawable.weather_wind_l);
		iconMap.put("2", R.drawable.weather_wind_l);
		iconMap.put("3", R.drawable.weather_thunder_l);
		iconMap.put("4", R.drawable.weather_thunder_m);
		iconMap.put("5", R.drawable.weather_sleet);
		iconMap.put("6", R.drawable.weather_sleet);
		iconMap.put("7", R.drawable.weather_sleet);
		iconMap.put("8", R.drawable.weather_rain_s);
		iconMap.put("9", R.drawable.weather_rain_s);
		iconMap.put("10", R.drawable.weather_rain_m);
		iconMap.put("11", R.drawable.weather_rain_m);
		iconMap.put("12", R.drawable.weather_rain_m);
		iconMap.put("13", R.drawable.weather_snow_s);
		iconMap.put("14", R.drawable.weather_snow_s);
		iconMap.put("15", R.drawable.weather_snow_s);
		iconMap.put("16", R.drawable.weather_snow_m);
		iconMap.put("17", R.drawable.weather_hail);
		iconMap.put("18", R.drawable.weather_sleet);
		iconMap.put("19", R.drawable.weather_dust);
		iconMap.put("20", R.drawable.weather_fog);
		iconMap.put("21", R.drawable.weather_fog);
		iconMap.put("22", R.drawable.weather_fog);
		iconMap.put("23", R.drawable.weather_wind_l);
		iconMap.put("24", R.drawable.weather_wind_m);
		iconMap.put("26", R.drawable.weather_cloudy_day);
		iconMap.put("27", R.drawable.weather_mostly_cloudy);
		iconMap.put("28", R.drawable.weather_mostly_cloudy);
		iconMap.put("29", R.drawable.weather_cloudy_night);
		iconMap.put("30", R.drawable.weather_cloudy_day);
		iconMap.put("31", R.drawable.weather_fair_night);
		iconMap.put("32", R.drawable.weather_sunny);
		iconMap.put("33", R.drawable.weather_fair_night);
		iconMap.put("34", R.drawable.weather_sunny);
		iconMap.put("35", R.drawable.weather_snow_xl);
		iconMap.put("36", R.drawable.weather_sunny);
		iconMap.put("37", R.drawable.weather_thunder);
		iconMap.put("38", R.drawable.weather_thunder);
		iconMap.put("39", R.drawable.weather_thunder);
		iconMap.put("40", R.drawable.weather_rain_s);
		iconMap.put("41", R.drawable.weather_snow_xl);
		iconMap.put("42", R.drawable.weather_sleet);
		iconMap.put("43", R.drawable.weather_snow_xl);
		iconMap.put("44", R.drawable.weather_cloudy_day);
		iconMap.put("45", R.drawable.weather_thunder_showers);
		iconMap.put("46", R.drawable.weather_sleet);
		iconMap.put("47", R.drawable.weather_sleet);
		iconMap.put("no_data", R.drawable.weather_nodata);
	}
	
	private String getWeatherFilePath() {
		// The cache file named weather in StoragePaths.getFileDir(), shared by saveToFile and
		// loadCachedWeather.
		return StoragePaths.getFileDir() + File.separator + "weather";
	}
	
    /**
     * Synchronized so reading cannot interleave with saveToFile or with a fetchWeather save under
     * the same lock. Returns null when the file is missing or unreadable, or when it does not hold
     * a full weather reply.
     */
    private synchronized WeatherInfo loadCachedWeather() {
    	WeatherInfo weather = null;
    	String cachePath = getWeatherFilePath();
    	File weatherFile = new File(cachePath);
    	if (!weatherFile.exists()) {
    		return weather;
    	}
    	
    	String weather_jsondata = null;
    	InputStream in = null;
    	BufferedReader reader = null;
		try {
			in = new FileInputStream(weatherFile);
			if (in != null) {
				InputStreamReader streamReader = new InputStreamReader(in);
				reader = new BufferedReader(streamReader);
				StringBuilder builder = new StringBuilder();

				String tmp = null;
				// Non-empty lines are concatenated without newlines; saveToFile writes the reply
				// as received.
				while ((tmp = reader.readLine()) != null) {
					if (tmp.length() > 0) {
						builder.append(tmp);
					}
				}
				reader.close();
				in.close();
				weather_jsondata = builder.toString();
			}
		} catch (FileNotFoundException e) {
			Log.e(TAG, "FileNotFoundException=" + e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, "IOException=" + e.getMessage());
		}
		Log.e("weather_file", "weather_json=" + weather_jsondata);
		// A read error leaves this null; an empty file gives an empty string, which fails parsing
		// below and returns null.
		if (weather_jsondata == null) {
			return weather;
		}
		
		weather = new WeatherInfo();
		int i;
		JSONObject weather_json_obj;
		JSONObject channel_obj;
		JSONObject result_obj;
		JSONObject wind_obj;
		JSONObject atmosphere_obj;
		JSONObject astronomy_obj;
		JSONObject item_obj;
		JSONObject condition_obj;
		JSONArray jsonArray;

		try {
			JSONObject jobj = new JSONObject(weather_jsondata);
			weather_json_obj = jobj.getJSONObject("query");

			if (weather_json_obj == null) {
				return null;
			}

			// Unlike parseWeatherInfo, there is no results "null" case here: that placeholder
			// makes getJSONObject throw, so this returns null.
			result_obj = weather_json_obj.getJSONObject("results");

			if (result_obj == null) {
				return null;
			}
			channel_obj = result_obj.getJSONObject("channel");

			if (channel_obj == null) {
				return null;
			}
			if (channel_obj.has("wind")) { // wind
				wind_obj = channel_obj.getJSONObject("wind");
				weather.windDir = wind_obj.getString("direction");
				weather.windSpeed = wind_obj.getString("speed");
			}
			if (channel_obj.has("atmosphere")) { // humidity
				atmosphere_obj = channel_obj.getJSONObject("atmosphere");
				weather.humidity = atmosphere_obj.getString("humidity");
				weather.visibility = atmosphere_obj.getString("visibility");
			}
			if (channel_obj.has("astronomy")) { // sunrise
				astronomy_obj = channel_obj.getJSONObject("astronomy");
				weather.sunrise = astronomy_obj.getString("sunrise");
				weather.sunset = astronomy_obj.getString("sunset");
			}
			item_obj = channel_obj.getJSONObject("item");

			if (item_obj == null) {
				return null;
			}

			condition_obj = item_obj.getJSONObject("condition");

			if (condition_obj == null) {
			    return null;
			}

			jsonArray = item_obj.getJSONArray("forecast");
			if (jsonArray != null) {
				// Forecasts go into the shared forecastList, not the returned object, so
				// getForecastList reflects the last successful load.
				forecastList.clear();
				for (i = 0; i < jsonArray.length(); i++) {
					JSONObject cast_obj = (JSONObject) jsonArray.get(i);
					ForecastInfo forecast = new ForecastInfo();
					forecast.code = cast_obj.getString("code");
					forecast.day = cast_obj.getString("day");
					forecast.date = cast_obj.getString("date");
					int fhigh = Integer.valueOf(cast_obj.getString("high"));
					forecast.high = String.valueOf((fhigh - 32) * 5 / 9);
					int flow = Integer.valueOf(cast_obj.getString("low"));
					forecast.low = String.valueOf((flow - 32) * 5 / 9);
					if (i == 0) {
						weather.tempHigh = forecast.high;
						weather.tempLow = forecast.low;
					}
					forecast.text = cast_obj.getString("text");
					forecast.iconResId = getIconResId(forecast.code);
					forecastList.add(forecast);
				}
			}
			weather.tempF = condition_obj.getString("temp");
			weather.tempC = String.valueOf((Integer.valueOf(weather.tempF) - 32) * 5 / 9);
			weather.typeCode = condition_obj.getString("code");
			weather.iconResId = getIconResId(weather.typeCode);
			weather.typeText = condition_obj.getString("text");
			// Only a fully parsed snapshot is kept here; any failure above leaves the previous
			// one.
			cachedWeather = weather;
		} catch (JSONException e1) {
			e1.printStackTrace();
			weather = null;
		}
		
		return weather;
    }
    
    public int getIconResId(String type_code) {
        // -1 means there is no icon for this code; callers must check for it before using the
        // value as a resource id.
        int resId = -1;
        if(iconMap != null) {
        	Integer mapped = (Integer) iconMap.get(type_code);
        	if (mapped != null) {
        		resId = mapped;
        	}
        }
        
        return resId;
    }
    
    public  WeatherInfo getCurrentWeatherInfo(Context context) {
        WeatherInfo weather = loadCachedWeather();
        
        if (currentInfo == null) {
        	currentInfo = new WeatherInfo();
        }
        
        if (weather != null) {
        	Log.e(TAG,"getCurrentWeatherInfo temp="+weather.tempC+", code="+weather.typeCode);
        	// currentInfo.typeCode starts null, so the first successful load always decodes an
        	// icon; after that, only a code change does, and loading code 32 twice decodes once.
        	if (!weather.typeCode.equals(currentInfo.typeCode)) {
        		currentInfo.icon = getWeatherIcon(context, weather.typeCode);
        	}
        	// Copies into the shared object rather than replacing it, so earlier references see
        	// the new values.
        	currentInfo.tempC = new String(weather.tempC);
    		currentInfo.tempF = new String(weather.tempF);
    		currentInfo.typeCode = new String(weather.typeCode);
    		currentInfo.typeText = new String(weather.typeText);
        }
        
        // With no cache, the previous text values stay, but the icon switches to no_data.
        if (weather == null || currentInfo.tempC == null || currentInfo.typeCode == null) {
        	currentInfo.icon = getWeatherIcon(context, "no_data");
        }
        return currentInfo;
    }
    
    /**
     * No stored row gives an empty WeatherInfo with just the place, and unparsable stored JSON
     * gives null; otherwise updateTime is the row's save time.
     */
    public WeatherInfo getWeatherForCity(String city,String country) {
        WeatherInfo weather = null;
        
        CityWeatherRecord record = cityDb.queryCity(city, country);
        
        if(record == null) {
        	weather = new WeatherInfo();
        	weather.city = city;
        	weather.country = country;
        } else {
        	String json = record.data;
        	weather = parseWeatherInfo(city, country, json);
        	
        	if(weather != null) {
        		weather.updateTime = record.updateTime;
        	}
        }
        
        return weather;
    }
    
    //更新当前定位城市所对应的天气
    public synchronized void requestCurrentWeather(Context context,Handler handler,int what) {
    	currentHandler = handler;
		messageWhat = what;
		LocationInfo location  = LocationHelper.getInstance().getCurrentLocation(context);
		if(location != null) {
			// Replacing currentRequest makes any earlier located-place fetch that is still running
			// discard its result.
			currentRequest = new CurrentWeatherThread(this,location);
			currentRequest.start();
		}
    }
    
    //发起获取指定城市信息的天气
    public synchronized void requestCityWeather(String city,String country,Handler handler,int what) {
    	// Overwrites any handler that a still-pending city request set, so only this caller is
    	// notified.
    	cityHandler = handler;
		messageWhat = what;
		new CityWeatherThread(this,city,country).start();
    }
    
    //保存指定城市的天气信息
    public void saveWeather(String city,String country,String json) {
    	// Parsing only checks the reply; the raw JSON, not the parsed object, is stored, and the
    	// addCity placeholder also passes.
    	WeatherInfo weather = parseWeatherInfo(city, country, json);
    	if(weather != null) {
    		cityDb.saveCity(city, country, json);
    	}
    }
    
    public ArrayList getForecastList() {
        return forecastList;
    }
    
    //添加城市
    public void addCity(String city,String country) {
    	// For a city already saved, saveCity updates the row, so its stored weather is replaced by
    	// the placeholder.
    	cityDb.saveCity(city, country, fallbackJson);
    }
    
    //获取所有城市的天气
    public ArrayList getAllCityWeather() {
        ArrayList weathers = new ArrayList();
        // Rows whose JSON does not parse are left out, so the result can be shorter than the
        // table.
        ArrayList records = cityDb.queryAllCities();
        
        int i = 0;
        
        while(i < records.size()) {
        	CityWeatherRecord record = (CityWeatherRecord) records.get(i);
        	WeatherInfo weather = parseWeatherInfo(record.city,record.country,record.data);
        	
        	Log.i("parseWeatherJsonData", record.city+"||"+record.country+"||"+record.data);
        	
        	if(weather != null) {
        		weather.updateTime = record.updateTime;
        		weathers.add(weather);
        	}
        	
        	i++;
        }
        
        return weathers;
    }
    
    //删除城市
    public void removeCity(String city,String country) {
    	// WeatherCityDb ignores calls with Unknown as city or country.
    	cityDb.deleteCity(city, country);
    }
}
