/*
 * Application subclass that keeps itself as a static instance. On start it initializes the ad SDK,
 * loads the server channel, creates storage directories, sets up display dimensions and starts the
 * city database update, in that order.
 */
package com.lanvafen.v8launcher;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.lanvafen.v8launcher.data.CityDbUpdater;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.StoragePaths;

import inside.android.sdk.InsideApplication;

public class LaucherApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs; getInstance returns it.
     */
    static LaucherApplication instance;

    public static LaucherApplication getInstance() {
        return instance;
    }


    boolean ready;

    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException on unboxing.
     */
    public void setReady(Boolean isReady){
        ready = isReady;
    }
    public boolean getReady(){
        return ready;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InsideApplication.init(this);
        // Set after InsideApplication.init, so getInstance still returns null during that call.
        instance = this;
        ServerUrls.loadChannel(this);
        StoragePaths.createDirectories();
        DisplayDimens.init(getApplicationContext());
        // Receives the instance that was assigned above.
        CityDbUpdater.getInstance().updateCityDb(instance);
        Log.d("Activity", getClass().getName().toString());
    }
}
