/*
 * Reports memory use and frees memory by ending other apps' background processes. getInstance
 * recomputes usedPercent on the shared instance from ActivityManager memory info on every call,
 * and getStatus wraps that value. boost measures available memory before and after killing
 * processes to report how much was freed.
 */
package com.lanvafen.v8launcher.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.lanvafen.v8launcher.LaucherApplication;

import java.util.List;

// Memory in use (boost item) and ending background processes.
public class TaskUtil {
    private static TaskUtil instance = new TaskUtil();

    public int usedPercent;

    public static class Status {
        public int progress;
    }

    public static class BoostInfo {
        public long releasedMemory;
    }

    public static TaskUtil getInstance() {
        ActivityManager.MemoryInfo info = getMemoryInfo(LaucherApplication.getInstance());
        // The product is computed in long before dividing, and the result truncates. For example,
        // with 4000 MB total and 1000 MB available, 3000 × 100 / 4000 gives 75.
        instance.usedPercent = (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
        return instance;
    }

    public static Status getStatus() {
        Status status = new Status();
        status.progress = getInstance().usedPercent;
        return status;
    }

    public static BoostInfo boost(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long before = getMemoryInfo(context).availMem;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and then nothing is killed.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String pkg : process.pkgList) {
                    // The launcher's own package is skipped so the boost does not end the launcher
                    // itself.
                    if (!pkg.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        BoostInfo result = new BoostInfo();
        // Bytes become megabytes, so a gain of 52,428,800 bytes reports 50. A drop in free memory
        // is clamped to 0.
        result.releasedMemory = Math.max(0, (getMemoryInfo(context).availMem - before) / (1024 * 1024));
        return result;
    }

    static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
