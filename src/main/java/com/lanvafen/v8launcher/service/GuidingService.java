package com.lanvafen.v8launcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvafen.v8launcher.widget.GuideOverlay;

// Started when the default-desktop guide's last step has shown: takes the guide overlay down.
public class GuidingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GuideOverlay.hide();
        stopSelf();
        return START_NOT_STICKY;
    }
}
