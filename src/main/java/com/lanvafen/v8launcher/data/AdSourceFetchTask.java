/*
 * Downloads the ad source setting from the server and stores it in preferences under AdSource, and
 * is meant to run off the main thread. Nothing is written when the request returns null or the
 * reply lacks the expected shape.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;

import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdSourceFetchTask implements Runnable {

	final AdLoader owner;
	final Context appContext;
	
	AdSourceFetchTask(AdLoader owner,Context context) {
		this.owner = owner;
		this.appContext = context;
	}
	@Override
	public void run() {
		String url = ServerUrls.getAdsSourceUrl(appContext);
        String json = HttpHelper.httpGet(url);
        
        if (json != null) {
        	String source = null;
            JSONObject dataObject = null;
            try {
            	JSONObject jobj = new JSONObject(json);
            	// Expected shape is {data:{data:[{source:...}]}}; only the first array entry
            	// counts, and an empty array throws, which ends the run.
            	if (jobj.has("data")) {
                	dataObject = jobj.getJSONObject("data");
            	}
            	if (dataObject == null) {
            		return;
            	}
            	JSONArray dataArray = dataObject.getJSONArray("data");
            	source = dataArray.getJSONObject(0).getString("source");
            } catch (JSONException e) {
            	e.printStackTrace();
            	return;
            }
            
            SystemUtils.setStringPref(appContext, "AdSource", source);
        }
	}

}
