/*
 * Builds and sends ad-click requests to ServerUrls.getServer() plus /link/adclick/.
 * buildAdClickUrl returns a link that carries the encoded download URL, is_installed=0 and the
 * device fields. reportAdClick sends is_installed=1 with the ad id through HttpHelper.httpGet,
 * which appends its own device parameters.
 */
package com.lanvafen.v8launcher.utils;

import android.os.Looper;
import android.text.TextUtils;

import com.lanvafen.v8launcher.ActivityTracker;
import com.lanvafen.v8launcher.LaucherApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AdClickHelper {

    private static String statisticTag = "Statistic";

    /**
     * Percent-encoding stops any ? or & inside downloadUrl from splitting this query. The catch
     * would return null, but Java always supports UTF-8, so that path is not taken.
     */
    public static String buildAdClickUrl(String downloadUrl, String adId){
        String encURL = null;
        try {
            encURL = URLEncoder.encode(downloadUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return encURL;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ServerUrls.getServer() + "/link/adclick/?");
        String is_installed = "is_installed";
        builder.append("url").append("=").append(encURL);
        builder.append("&").append(is_installed).append("=0");
        builder.append("&").append("channel").append("=").append(ServerUrls.channel);
        builder.append("&").append("package").append("=").append(LaucherApplication.getInstance().getApplicationInfo().packageName);
        builder.append("&").append("deviceId").append("=").append(SystemUtils.getDeviceUid(LaucherApplication.getInstance()));
        builder.append("&").append("ad_appid").append("=").append(adId);
        return builder.toString();
    }

    public static void openAdClick(String url) {
        ActivityTracker.openUrl(LaucherApplication
                .getInstance().getApplicationContext(), url);
    }

    /**
     * Report ad click.
     * @param adId
     */
    public static void reportAdClick(String adId) {
        // The URL already ends in ?, so buildRequestUrl inside httpGet joins its parameters with
        // &, as in ...?is_installed=1&ad_appid=42&deviceId=...
        CharSequence url = TextUtils.concat(ServerUrls.getServer() + "/link/adclick/?", "is_installed", "=1", "&", "ad_appid", "=", adId);
        // Off the main thread the request runs inline and blocks the caller. On the main thread it
        // moves to a new UrlRequestTask thread.
        if(Thread.currentThread() != Looper.getMainLooper().getThread()){
            HttpHelper.httpGet(url.toString());
        }
        else{
            new Thread(new UrlRequestTask(url.toString())).start();
        }
    }
}
