/*
 * Robolectric tests of the launcher's weather feature, run against a local server that StubServer
 * starts once for the class. The tests cover how WeatherManager fetches and stores each city's
 * weather, how LocationHelper picks the current city (from a GPS fix, from an IP lookup or by
 * hand), searching CityDatabase through CityListActivity, the per-city pages of
 * WeatherDetailActivity, the SettingWeatherActivity screen, and the label on the launcher's
 * weather icon. Before each test, setUp clears the static instance of all three singletons, so no
 * cities, location or database state carry over between tests. Shared helpers wait for each
 * asynchronous step: fetch waits for the handler's reply code, and cityDbReady must run before a
 * city list search can find any rows.
 */
package com.lanvafen.v8launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lanvafen.v8launcher.testing.Ui.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.v8launcher.CityListActivity;
import com.lanvafen.v8launcher.Launcher;
import com.lanvafen.v8launcher.SettingWeatherActivity;
import com.lanvafen.v8launcher.WeatherDetailActivity;
import com.lanvafen.v8launcher.data.CityDatabase;
import com.lanvafen.v8launcher.data.LocationHelper;
import com.lanvafen.v8launcher.data.WeatherManager;
import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.StubServer;
import com.lanvafen.v8launcher.testing.WallpaperShadow;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.StoragePaths;
import com.lanvafen.v8launcher.utils.SystemUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import dev.os10.launcher.free.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class WeatherTest {
    @Rule public final TestRule settled = Background.settled();

    // London as stored an hour ago: 50°F = 10℃
    static final String OLD_LONDON = "{\"query\":{\"results\":{\"channel\":{\"wind\":{\"direction\":\"0\",\"speed\":\"1\"},"
            + "\"atmosphere\":{\"humidity\":\"1\",\"visibility\":\"1\"},\"astronomy\":{\"sunrise\":\"a\",\"sunset\":\"b\"},"
            + "\"item\":{\"condition\":{\"temp\":\"50\",\"code\":\"32\",\"text\":\"Sunny\"},\"forecast\":[]}}}}}";

    Application app;
    /**
     * Holds the msg.what of every message the handler receives; each request passes its own code
     * (4 or 5), so a test waits on that code.
     */
    final ArrayList<Integer> replies = new ArrayList<>();
    /**
     * Bound to the main looper, so a reply reaches replies only when that looper runs, not on the
     * thread that sent it.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(msg.what);
        }
    };

    @BeforeClass
    public static void startServer() {
        // Started once for all tests; the expected values, such as Paris at 18℃ or the IP location
        // New York, come from its replies.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // The storage directories can only be created once external storage reports as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StoragePaths.createDirectories();
        app = RuntimeEnvironment.getApplication();
        // Nulls the static field named instance of each singleton, so the next getInstance builds
        // a fresh object; a class without that field makes getDeclaredField throw and fails setUp.
        for (Class<?> c : new Class<?>[] { WeatherManager.class, LocationHelper.class, CityDatabase.class }) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Resets the database state, the same value the no-place test sets to act as a new
        // process.
        CityDatabase.dbState = 0;
    }

    /**
     * Clears earlier replies first, so the wait cannot be satisfied by a code 4 left over from a
     * previous fetch; back-to-back calls therefore add cities in call order, Paris before Tokyo.
     */
    void fetch(String city, String country) {
        replies.clear();
        WeatherManager.getInstance().requestCityWeather(city, country, handler, 4);
        await(() -> replies.contains(4));
    }

    /**
     * The view must be a TextView; any other view type makes the cast throw.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole window, so it also finds views outside a page, such as the detail
        // screen's title.
        return text(activity.getWindow().getDecorView(), id);
    }

    static ViewGroup pages(Activity detail) {
        // The container that holds one child page per city, looked up by this id as it stands.
        return detail.findViewById(com.facebook.ads.R.color.material_deep_teal_200);
    }

    // Loads the city database from the server, as the weather icon's tap does.
    static void cityDbReady() {
        // The database address pref is set only once the server has answered, and until then the
        // database cannot load.
        await(() -> SystemUtils.getStringPref(RuntimeEnvironment.getApplication(), "city_db_url", null) != null);
        // Called once, as the icon's tap would do, before being polled until it reports the
        // database ready.
        CityDatabase.getInstance().isDatabaseReady();
        await(() -> CityDatabase.getInstance().isDatabaseReady());
    }

    // Types into the city list and taps the only row found.
    static void pickCity(Intent intent, String typed) {
        // A null intent opens the plain city search; an intent carrying SET_CURRENT_CITY makes the
        // picked city current instead of adding it.
        CityListActivity list = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        ((EditText) list.findViewById(com.facebook.ads.R.color.material_grey_900)).setText(typed);
        ListView rows = list.findViewById(com.facebook.ads.R.color.primary_dark_material_dark);
        // Waits for exactly one match, e.g. "Tok" gives only Tokyo and "Berl" only Berlin; input
        // that matches several cities or none never passes.
        await(() -> rows.getAdapter().getCount() == 1);
        // A row built with no convertView is clicked directly, which picks that city and finishes
        // the list.
        rows.getAdapter().getView(0, null, rows).performClick();
        assertTrue(list.isFinishing());
    }

    // A person's tap on the icon as drawn, on the window's decor view, a second after the last one; the launcher takes
    // it as a click 300 ms later.
    static void tap(Activity home, LauncherItemView item) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeDevice.tap(home, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // The launcher locates the host (London), takes it as the current city and shows its weather on the icon.
    Launcher launcherInLondon() throws Exception {
        LocationManager lm = app.getSystemService(LocationManager.class);
        // With GPS enabled and a fix stamped with the current time, the launcher takes this point
        // rather than the IP lookup.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Launcher home = (Launcher) HomeDevice.boot().get();
        // 15℃ is the server's London reply, so the label only matches after the launcher has
        // resolved London and fetched its weather.
        await(() -> "15℃".equals(home.workspace.weatherItem.label));
        return home;
    }

    @Test
    public void withoutAHostLocationTheIpLocationIsUsed() {
        // No GPS fix is set in this test, so the location falls back to the IP lookup; code 5
        // marks its reply.
        LocationHelper.getInstance().requestLocation(handler, 5);
        await(() -> replies.contains(5));
        assertEquals("New York", LocationHelper.getInstance().getSavedLocation(app).city);
        // Besides the city, the two-letter country code is stored separately.
        assertEquals("US", SystemUtils.getStringPref(app, "key_location_country_short_name", null));
    }

    @Test
    public void detailShowsAPagePerCityCurrentFirstAndRefreshUpdatesIt() {
        fetch("Paris", "France");
        // Stores London from OLD_LONDON without any network call, after Paris was already fetched.
        WeatherManager.getInstance().saveWeather("London", "United Kingdom", OLD_LONDON);
        LocationHelper.getInstance().setCurrentLocation(app, "London", "United Kingdom");

        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        ViewGroup pages = pages(detail);
        // Two pages, with London first even though it was added second, because the current city's
        // page comes first.
        assertEquals(2, pages.getChildCount());
        assertEquals("London", text(detail, com.facebook.ads.R.color.material_blue_grey_800));
        View london = pages.getChildAt(0), paris = pages.getChildAt(1);
        // The stored 50°F converts to (50 − 32) × 5 / 9 = 10℃.
        assertEquals("10℃", text(london, R.id.weather_today_tmp));
        assertEquals("18℃", text(paris, R.id.weather_today_tmp));
        assertEquals("70%", text(paris, R.id.weather_humidity_text));
        assertEquals("Southwest", text(paris, R.id.wind_direction_text));
        assertEquals("5:50 am", text(paris, R.id.weather_sunrise_text));
        assertEquals(5, ((ViewGroup) paris.findViewById(R.id.item_frame_ly)).getChildCount());

        // The refresh fetches London from the server, so 15℃ and 81% replace the stored 10℃ and 1%
        // humidity.
        london.findViewById(R.id.weather_refresh_icon).performClick();
        await(() -> text(london, R.id.weather_today_tmp).equals("15℃"));
        assertEquals("81%", text(london, R.id.weather_humidity_text));
    }

    @Test
    public void searchingAndPickingACityAddsItsPage() {
        // Without the database the search could find no rows, so the database must be ready first.
        cityDbReady();
        CityListActivity list = Robolectric.buildActivity(CityListActivity.class).setup().get();
        EditText box = list.findViewById(com.facebook.ads.R.color.material_grey_900);
        ListView rows = list.findViewById(com.facebook.ads.R.color.primary_dark_material_dark);
        View clear = list.findViewById(R.id.clear_btn);
        box.setText("o");
        // "o" matches seven cities in the server's database; the clear button stays visible while
        // the box has text.
        await(() -> rows.getAdapter().getCount() == 7);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        await(() -> rows.getAdapter().getCount() == 0);
        assertEquals(View.GONE, clear.getVisibility());

        // A null intent adds Tokyo as a city rather than making it current, so the detail screen
        // shows it as its only page.
        pickCity(null, "Tok");
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        assertEquals(1, pages(detail).getChildCount());
        assertEquals("Tokyo", text(detail, com.facebook.ads.R.color.material_blue_grey_800));
        // Tokyo's weather arrives after the page is built, so its 23℃ is waited for.
        await(() -> text(pages(detail).getChildAt(0), R.id.weather_today_tmp).equals("23℃"));
    }

    @Test
    public void settingACityCurrentChangesTheIconsCity() throws Exception {
        Launcher home = launcherInLondon();
        WorkSpace ws = home.workspace;
        assertEquals("London", LocationHelper.getInstance().getCurrentLocation(app).city);
        assertEquals("United Kingdom", LocationHelper.getInstance().getCurrentLocation(app).country);
        // The GPS-resolved country is stored as GB, just as the IP path stores US.
        assertEquals("GB", SystemUtils.getStringPref(app, "key_location_country_short_name", null));
        assertEquals(7, WeatherManager.getInstance().getForecastList().size());
        cityDbReady();
        SettingWeatherActivity settings = Robolectric.buildActivity(SettingWeatherActivity.class).setup().get();
        assertEquals("London", text(settings, R.id.setting_weather_current));
        // Tapping the current-city row starts the city list with SET_CURRENT_CITY set to true.
        settings.findViewById(R.id.setting_weather_current).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("SET_CURRENT_CITY", false));

        // Because the intent carries that flag, Berlin replaces London as the current city.
        pickCity(intent, "Berl");
        assertEquals("Berlin", LocationHelper.getInstance().getCurrentLocation(app).city);
        assertEquals("Germany", LocationHelper.getInstance().getCurrentLocation(app).country);
        // the tap fetches Berlin and opens the detail pages, whose refresh of London ends before the icon redraws
        tap(home, ws.weatherItem);
        Background.await();
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, shadowOf(home).getNextStartedActivity())
                .create().start().resume().get();
        // Page 1 is London, since Berlin, now current, is on page 0.
        pages(detail).getChildAt(1).findViewById(R.id.weather_refresh_icon).performClick();
        Background.await();
        // 17℃ is Berlin's reply, the icon's new city.
        await(() -> "17℃".equals(ws.weatherItem.label));
    }

    // No device location and an address the IP lookup can't place (a server path it does not know): the weather icon
    // opens the city list, and the city picked there becomes the icon's city.
    @Test
    public void withoutAPlaceTheCityPickedFromTheIconBecomesCurrent() throws Exception {
        cityDbReady();
        CityDatabase.dbState = 0; // a new process: the database downloaded before is kept and used at once
        WeatherManager.getInstance(); // made before the launcher, with the weather address of the server
        System.setProperty(ServerUrls.SERVER_PROPERTY, StubServer.start() + "/unplaced");
        Launcher home = (Launcher) HomeDevice.boot().get();
        StubServer.start();
        // With no place known, the first tap starts the city list rather than the detail screen.
        tap(home, home.workspace.weatherItem);
        pickCity(shadowOf(home).getNextStartedActivity(), "Berl");
        // The second tap, now that a city is set, fetches Berlin and starts the detail screen.
        tap(home, home.workspace.weatherItem);
        await(() -> "17℃".equals(home.workspace.weatherItem.label));
        assertEquals(WeatherDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removingACityRemovesItsPage() {
        fetch("Paris", "France");
        // The second fetch starts only after the first has replied, so Paris is listed before
        // Tokyo.
        fetch("Tokyo", "Japan");
        ActivityController<WeatherDetailActivity> detail = Robolectric.buildActivity(WeatherDetailActivity.class).setup();
        assertEquals(2, pages(detail.get()).getChildCount());
        // The tap returns the intent it started, which here must target the settings screen.
        Intent settingsScreen = HomeDevice.tap(detail.get(), detail.get().findViewById(com.facebook.ads.R.color.material_blue_grey_950));
        assertEquals(SettingWeatherActivity.class.getName(), settingsScreen.getComponent().getClassName());

        // Built on its own rather than from settingsScreen; it lists the stored cities in the
        // order they were added.
        SettingWeatherActivity settings = Robolectric.buildActivity(SettingWeatherActivity.class).setup().get();
        ViewGroup cities = settings.findViewById(R.id.setting_weather_cities);
        assertEquals("Paris, France", text(cities.getChildAt(0), R.id.setting_weather_city));
        // Deleting Paris removes its row at once.
        cities.getChildAt(0).findViewById(R.id.setting_weather_delete).performClick();
        assertEquals(1, cities.getChildCount());

        // The detail screen rebuilds its pages on resume, so pause and resume pick up the
        // deletion.
        detail.pause().resume();
        assertEquals(1, pages(detail.get()).getChildCount());
        assertEquals("Tokyo", text(detail.get(), com.facebook.ads.R.color.material_blue_grey_800));
    }

    @Test
    public void switchingTheUnitChangesTheShownTemperature() {
        fetch("Paris", "France");
        ActivityController<WeatherDetailActivity> detail = Robolectric.buildActivity(WeatherDetailActivity.class).setup();
        assertEquals("18℃", text(pages(detail.get()).getChildAt(0), R.id.weather_today_tmp));

        SettingWeatherActivity settings = Robolectric.buildActivity(SettingWeatherActivity.class).setup().get();
        // Fahrenheit is stored as unit 0; unit 1, the default read here, means Celsius.
        settings.findViewById(R.id.setting_weather_fahrenheit).performClick();
        assertEquals(0, SystemUtils.getIntPref(app, "temperature_unit", 1));

        detail.pause().resume();
        View paris = pages(detail.get()).getChildAt(0);
        // 18℃ is 64.4°F, shown as 64℉.
        assertEquals("64℉", text(paris, R.id.weather_today_tmp));
        assertEquals("53℉~69℉", text(paris, R.id.weather_today_tmp_scale));
    }

    @Test
    public void aCityWithoutDataShowsNoSource() {
        // Adds the city without fetching, so it has no stored weather.
        WeatherManager.getInstance().addCity("Shanghai", "China");
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        View page = pages(detail).getChildAt(0);
        // A page without data shows the no-source text in the range field and 0 as its
        // temperature; that text is waited for.
        await(() -> text(page, R.id.weather_today_tmp_scale).equals(app.getString(R.string.weather_no_source)));
        assertEquals("0", text(page, R.id.weather_today_tmp));
    }

    @Test
    public void onlyTheFirstUsCitySwitchesToFahrenheit() {
        LocationHelper.getInstance().setCurrentLocation(app, "New York", "United States");
        // Making the first US city current switches the unit to Fahrenheit (0).
        assertEquals(0, SystemUtils.getIntPref(app, "temperature_unit", 1));
        SystemUtils.setIntPref(app, "temperature_unit", 1);
        // With Celsius set again by hand, a second US city leaves the unit unchanged, so the
        // switch happens only once.
        LocationHelper.getInstance().setCurrentLocation(app, "Los Angeles", "United States");
        assertEquals(1, SystemUtils.getIntPref(app, "temperature_unit", 1));
    }
}
