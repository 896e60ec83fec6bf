/*
 * Fetches the ads configuration once on a background thread and copies the boolean at
 * data.data.popup into HttpHelper.popupEnabled. Only a 200 reply that parses and holds that key
 * changes the flag. Any other status, network error or JSON error is logged under the tag
 * Constant, and the flag keeps its value.
 */
package com.lanvafen.v8launcher.utils;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class PopupConfigFetcher implements Runnable {
    @Override
    public void run() {
        try {
            HttpClient client = new DefaultHttpClient();
            // This request does not go through buildRequestUrl, so no device parameters are added.
            HttpGet httpGet = new HttpGet(ServerUrls.getAdsUrl());
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 15000);
            HttpResponse response = client.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(response.getEntity(), "utf-8");
                JSONObject jsonObject = new JSONObject(json);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                dataObject = dataObject.getJSONObject("data");
                HttpHelper.popupEnabled = dataObject.getBoolean("popup");

            }
        } catch (Exception e) {
            Log.e("Constant", e.toString());
        }
    }
}
