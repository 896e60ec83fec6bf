/*
 * Pulls the user's feedback list from the server, counts the entries that carry a reply, and
 * stores the list, that count and a fetch time in preferences. When the count rises above the
 * stored one and notifyEnabled is false, it logs and sets AdLoader.loading. Any JSON error aborts
 * before anything is saved.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.util.Log;

import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedbackFetchTask implements Runnable {

	final AdLoader owner;
	final Context appContext;
	final boolean notifyEnabled;
	
	FeedbackFetchTask(AdLoader owner,Context context,boolean notifyEnabled) {
		this.owner = owner;
		this.appContext = context;
		this.notifyEnabled = notifyEnabled;
	}
	
	@Override
	public void run() {
		String url = ServerUrls.getFeedbackPullUrl();
    	String json = HttpHelper.httpGet(url);
    	if (json != null) {
    		String data = null;
    		int rplNum = 0;//默认没有新消息
    		try {
    			JSONObject jobj = new JSONObject(json);
            	if (jobj.has("data")) {
                	data = jobj.getString("data");
            	}
            	
            	// getString also accepts an array here, so data holds the array's JSON text, which
            	// is later rewrapped as {"data":...} for storage.
            	if (data == null) {
            		return;
            	}
            		
                JSONArray dataArray = jobj.getJSONArray("data");
                
                for(int i=0; i<dataArray.length(); i++) {
                	JSONObject obj = (JSONObject) dataArray.get(i);
                	
                	if(obj.has("status")) {
                		int status = obj.getInt("status");
                		// An entry with status 1 but no reply_content key throws JSONException,
                		// which drops the whole result unsaved.
                		if(status == 1 && obj.getString("reply_content") != null) {
                			rplNum++;
                		}
                	}
                }
                
                // Example: a stored count of 2 and a fetched count of 3 flag new replies; equal or
                // lower counts do nothing here, though the new count is still saved below.
                if (rplNum > SystemUtils.getIntPref(appContext, "feedback_content_rpl_num", 0)) {
                	if(!notifyEnabled) {
                		 Log.e(owner.tag , "getUserFeedbackListUrl  HAVE_NEW_FEEDBACK" );
                     	AdLoader.loading = true;
                	} 
                }
                
            } catch (JSONException e) {
            	e.printStackTrace();
            	return;
            }
            SystemUtils.setStringPref(appContext, "feedback_content", "{\"data\":" + data + "}");
            SystemUtils.setIntPref(appContext, "feedback_content_rpl_num", rplNum);
            SystemUtils.setStringPref(appContext, "feedback_content_time",
                    System.currentTimeMillis() + "");
    	}
	}
}
