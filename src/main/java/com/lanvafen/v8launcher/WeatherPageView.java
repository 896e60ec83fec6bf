/*
 * Builds and keeps one city's weather page. The constructor inflates the layout, and initViews
 * looks up the child views, starts the leaf animation and hooks up refresh taps. refreshViews
 * fills temperatures, wind, sun times, update time, the forecast strip and the line graph from the
 * current WeatherInfo. requestUpdate spins the refresh icon and asks WeatherManager to post code 4
 * to a WeatherPageHandler, which swaps in new weather and redraws. Calling inflateView again
 * detaches the same root view so it can be reused.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.ForecastInfo;
import com.lanvafen.v8launcher.data.WeatherInfo;
import com.lanvafen.v8launcher.data.WeatherManager;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.lanvafen.v8launcher.widget.LineGraphicView;
import com.facebook.ads.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WeatherPageView {
   private static final String TAG = WeatherPageView.class.getSimpleName();
   private Animation leafAnimation;
   private TextView windPowerText;
   View rootView;
   TextView todayTemp;
   TextView todayTempScale;
   private TextView sunriseText;
   private Context context;
   private final int forecastDays = 4;
   private TextView visibilityText;
   private TextView humidityText;
   private TextView updateTimeText;
   private ImageView weatherIcon;
   private TextView sunsetText;
   /**
    * lowTemps, highTemps and dates are parallel lists for the line graph, with one low, one high
    * and one day name per forecast day; refreshViews clears and refills them together.
    */
   private ArrayList lowTemps = new ArrayList();
   private LineGraphicView lineGraph;
   ImageView refreshIcon;
   private TextView windDirectionText;
   WeatherInfo weather;
   private LinearLayout forecastFrame;
   private ArrayList highTemps = new ArrayList();
   private Animation refreshAnimation;
   /**
    * A Handler built without a looper argument binds to the constructing thread, so the weather
    * reply and its redraw run there.
    */
   private Handler updateHandler = new WeatherPageHandler(this);
   private ArrayList dates = new ArrayList();
   /**
    * Renders the update time as month-day plus 24-hour time, in the default locale and time zone.
    */
   private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Builds the whole page at once. initViews ends with a first refreshViews, so weather must
     * already be non-null.
     */
    public WeatherPageView(Activity activity, WeatherInfo weather) {
        this.context = activity;
        this.weather = weather;
        inflateView();
    }

   /**
    * Builds one forecast column: width 0 with weight 1 splits the strip evenly among columns, and
    * each column holds the day name, a single-line ellipsized date and an icon.
    */
   private View createForecastView(String day, String date, int iconId) {
      LinearLayout ll = new LinearLayout(this.context);
      ll.setOrientation(LinearLayout.VERTICAL);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1);
      lp.weight = 1.0f;
      ll.setLayoutParams(lp);
      TextView tv = new TextView(this.context);
      LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-2, -2);
      // Gravity 1 is Gravity.CENTER_HORIZONTAL, text color -1 is opaque white, and text size unit
      // 2 is TypedValue.COMPLEX_UNIT_SP.
      contentParams.gravity = 1;
      tv.setLayoutParams(contentParams);
      tv.setText(day);
      tv.setTextColor(-1);
      tv.setTextSize(2, 15.0f);
      ll.addView(tv);
      TextView tv2 = new TextView(this.context);
      LinearLayout.LayoutParams contentParams2 = new LinearLayout.LayoutParams(-2, -2);
      contentParams2.gravity = 1;
      tv2.setLayoutParams(contentParams2);
      tv2.setText(date);
      tv2.setTextColor(-1);
      tv2.setTextSize(2, 11.0f);
      tv2.setEllipsize(TextUtils.TruncateAt.END);
      tv2.setSingleLine(true);
      ll.addView(tv2);
      ImageView iv = new ImageView(this.context);
      // 20dp in pixels serves as the margin on every side, and the icon is a square twice that
      // size.
      int margin = DisplayDimens.dpToPx(this.context, 20.0f);
      LinearLayout.LayoutParams contentParams3 = new LinearLayout.LayoutParams(margin * 2, margin * 2);
      contentParams3.setMargins(margin, margin, margin, margin);
      contentParams3.gravity = 1;
      iv.setLayoutParams(contentParams3);
      iv.setImageResource(iconId);
      ll.addView(iv);
      return ll;
   }

   /**
    * North covers 1 to 22 and 338 to 359, then each 45-degree sector follows: 23 to 67 Northeast,
    * 68 to 112 East, 113 to 157 Southeast, 158 to 202 South, 203 to 247 Southwest, 248 to 292 West
    * and 293 to 337 Northwest. 0, negatives and 360 or more give Unknown. For example, 90 fails
    * the North and Northeast tests and returns East.
    */
   private String windDegreeToName(int degree) {
      return (degree <= 0 || degree >= 23) && (degree <= 337 || degree >= 360) ? (degree <= 22 || degree >= 68) ? (degree <= 67 || degree >= 113) ? (degree <= 112 || degree >= 158) ? (degree <= 157 || degree >= 203) ? (degree <= 202 || degree >= 248) ? (degree <= 247 || degree >= 293) ? (degree <= 292 || degree >= 338) ? "Unknown" : "Northwest" : "West" : "Southwest" : "South" : "Southeast" : "East" : "Northeast" : "North";
   }

   /**
    * tempStr is whole Celsius text, and null gives N/A.
    */
   private String formatTemperature(String tempStr) {
      if(tempStr == null) {
         return "N/A";
      }
      // A temperature_unit preference of 0 selects Fahrenheit, and the default of 1 keeps Celsius.
      // For example, 25 gives 25*1.8+32 = 77 and shows 77℉, while -3 gives 26.6, which is
      // truncated to 26.
      if(SystemUtils.getIntPref(this.context, "temperature_unit", 1) == 0) {
         int fTemp = (int)((double)Integer.parseInt(tempStr) * 1.8D + 32);
         return fTemp + "℉";
      }
      return tempStr + "℃";
   }

   /**
    * Must run after rootView is inflated. It looks up the child views, starts the leaf animation,
    * points both the refresh icon and the main area at requestUpdate, and ends with a first
    * refreshViews.
    */
   private void initViews() {
      this.refreshAnimation = AnimationUtils.loadAnimation(this.context, R.layout.abc_action_mode_close_item_material);
      LinearInterpolator lin = new LinearInterpolator();
      this.refreshAnimation.setInterpolator(lin);
      this.leafAnimation = AnimationUtils.loadAnimation(this.context, dev.os10.launcher.free.R.anim.weather_leaf_roll);
      this.leafAnimation.setInterpolator(lin);
      this.weatherIcon = (ImageView)this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_today);
      this.todayTemp = (TextView)this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_today_tmp);
      this.todayTempScale = (TextView)this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_today_tmp_scale);
      this.forecastFrame = (LinearLayout)this.rootView.findViewById(dev.os10.launcher.free.R.id.item_frame_ly);
      this.visibilityText = (TextView)this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_visibility_text);
      this.humidityText = (TextView)this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_humidity_text);
      this.windPowerText = (TextView)this.rootView.findViewById(dev.os10.launcher.free.R.id.wind_power_text);
      this.windDirectionText = (TextView)this.rootView.findViewById(dev.os10.launcher.free.R.id.wind_direction_text);
      this.sunriseText = (TextView)this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_sunrise_text);
      this.sunsetText = (TextView)this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_sunset_text);
      this.updateTimeText = (TextView)this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_update_time);
      this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_leaf).startAnimation(this.leafAnimation);
      this.refreshIcon = (ImageView)this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_refresh_icon);
      this.refreshIcon.setOnClickListener(new WeatherRefreshClickListener(this));
      this.rootView.findViewById(dev.os10.launcher.free.R.id.weather_main_layout).setOnClickListener(new WeatherMainClickListener(this));
      refreshViews();
   }

   /**
    * Redraws from the current weather; needs initViews to have run and weather to be non-null.
    */
   final void refreshViews() {
      this.weatherIcon.setImageResource(this.weather.iconResId);
      // A missing temperature, or the literal text null, shows a prompt to refresh and leaves the
      // detail fields with their previous text.
      if(this.weather.tempC == null || this.weather.tempC.equals("null")) {
         this.todayTemp.setText("0");
         this.todayTempScale.setText(dev.os10.launcher.free.R.string.please_refresh_weather);
      } else {
         this.todayTemp.setText(formatTemperature(this.weather.tempC));
         String tmpScaleValue = formatTemperature(this.weather.tempLow) + "~" + formatTemperature(this.weather.tempHigh);
         this.todayTempScale.setText(tmpScaleValue);
         this.visibilityText.setText(this.weather.visibility + "km");
         this.humidityText.setText(this.weather.humidity + "%");
         this.windPowerText.setText(this.weather.windSpeed + "km/h");
         // windDir must be whole-number text; otherwise parseInt throws NumberFormatException.
         this.windDirectionText.setText(windDegreeToName(Integer.parseInt(this.weather.windDir)));
         this.sunriseText.setText(this.weather.sunrise);
         this.sunsetText.setText(this.weather.sunset);
         // SimpleDateFormat formats a Number as milliseconds since the epoch.
         this.updateTimeText.setText(this.dateFormat.format(Long.valueOf(this.weather.updateTime)));
      }
      // Fallback graph range, used when the forecast list is null or too short.
      double maxValue = 30.0D;
      double minValue = 25.0D;
      ArrayList forecastList = this.weather.forecastList;
      // Needs more than five entries, though only the first five are drawn; otherwise the previous
      // columns and graph lists stay as they were.
      if (forecastList != null && forecastList.size() > 5) {
         // The first day always replaces the min start value, and it replaces max too unless its
         // high is below zero, in which case max stays 0.
         maxValue = 0.0D;
         minValue = 65536.0D;
         this.forecastFrame.removeAllViews();
         this.lowTemps.clear();
         this.highTemps.clear();
         this.dates.clear();
         // For lows 18, 20, 17, 19, 21 and highs 26, 28, 25, 27, 29, the loop ends with min 17 and
         // max 29.
         for (int i = 0; i < 5; i++) {
            ForecastInfo forecast = (ForecastInfo) forecastList.get(i);
            this.dates.add(forecast.day);
            double low = Double.parseDouble(forecast.low);
            double high = Double.parseDouble(forecast.high);
            this.lowTemps.add(Double.valueOf(low));
            this.highTemps.add(Double.valueOf(high));
            if (maxValue < high) {
               maxValue = high;
            }
            if (minValue > low) {
               minValue = low;
            }
            this.forecastFrame.addView(createForecastView(forecast.day, forecast.date, forecast.iconResId));
         }
      }
      this.lineGraph = (LineGraphicView) this.rootView.findViewById(dev.os10.launcher.free.R.id.line_graphic);
      Log.i("AdLoader", "max=" + maxValue + "  min=" + minValue + "  ave=" + ((minValue + ((maxValue - minValue) / 2.0d))));
      // The int casts truncate toward zero, so a max of 29.6 becomes 29 and a min of -2.5 becomes
      // -2.
      this.lineGraph.setData(this.highTemps, this.lowTemps, this.dates, (int) maxValue, (int) minValue);
      // The reveal starts only when the lists hold at least five days, which requires a forecast
      // to have filled them.
      if (this.highTemps.size() >= 5 && this.lowTemps.size() >= 5) {
            this.lineGraph.startReveal();
      }
   }

   /**
    * The first call inflates with no parent and runs initViews. Later calls remove the same root
    * from its current parent so the caller can attach it elsewhere, because a view may have only
    * one parent.
    */
   public View inflateView() {
      if(this.rootView == null) {
         this.rootView = LayoutInflater.from(this.context).inflate(dev.os10.launcher.free.R.layout.item_weather_viewpage, null);
         initViews();
      } else {
         ViewGroup vg = (ViewGroup)this.rootView.getParent();
         if(vg != null) {
            vg.removeView(this.rootView);
         }
      }
      return this.rootView;
   }

   public View getRootView() {
      return this.rootView;
   }

   public void refresh() {
      refreshViews();
      this.rootView.invalidate();
   }

   /**
    * Uses the current weather's city and country. Code 4 routes the reply to the handler case that
    * stops this spin.
    */
   public void requestUpdate() {
      this.refreshIcon.startAnimation(this.refreshAnimation);
      WeatherManager.getInstance().requestCityWeather(this.weather.city, this.weather.country, this.updateHandler, 4);
   }
}
