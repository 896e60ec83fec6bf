/*
 * Rebuilds the feedback conversation from JSON cached in preferences under feedback_content. Each
 * data entry that has a status becomes the user's message, followed by the reply when status is 1.
 * The finished list is handed to the handler thread, which replaces items and runs message 0 to
 * refresh the list.
 */
package com.lanvafen.v8launcher;

import android.util.Log;

import com.lanvafen.v8launcher.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class FeedBackLoadTask implements Runnable {
	final FeedBackActivity activity;

	FeedBackLoadTask(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String json = SystemUtils.getStringPref(activity.context, "feedback_content", null);
		Log.e("feedback", "result=" + json);
		// With no cached JSON nothing is loaded and no message is sent, so the list stays as it
		// is.
		if (json != null)
			try {
				JSONObject root = new JSONObject(json);
				if ((root != null) && (root.has("data"))) {
					JSONArray entries = root.getJSONArray("data");
					if (entries != null) {
						final ArrayList<FeedBackMessage> loaded = new ArrayList<FeedBackMessage>();
						for (int i = 0; i < entries.length(); i++) {
							JSONObject entry = (JSONObject) entries.get(i);
							if (entry.has("status")) {
								FeedBackMessage userMessage = new FeedBackMessage(activity);
								userMessage.content = entry.getString("feedback_content");
								userMessage.type = 0;
								loaded.add(userMessage);
								// Example: an entry with status 1, feedback_content "hi" and
								// reply_content "thanks" yields two messages, type 0 then type 1;
								// with status 0 only the first is added. getInt and getString
								// throw if a key is absent, which ends the whole load in the catch
								// below.
								if ((entry.getInt("status") == 1) && (entry.getString("reply_content") != null)) {
									FeedBackMessage replyMessage = new FeedBackMessage(activity);
									replyMessage.content = entry.getString("reply_content");
									replyMessage.type = 1;
									loaded.add(replyMessage);
								}
							}
						}
						// The list is swapped on the handler's thread, and dispatchMessage runs
						// the refresh right away on that thread, so the adapter never sees items
						// between the clear and the notify.
						activity.handler.post(new Runnable() {
							@Override
							public void run() {
								activity.items.clear();
								activity.items.addAll(loaded);
								activity.handler.dispatchMessage(activity.handler.obtainMessage(0));
							}
						});
					}
				}
			} catch (JSONException e) {
				// A parse failure still sends 0, so the submit button is reset and the unchanged
				// list is redrawn.
				activity.handler.sendEmptyMessage(0);
				e.printStackTrace();
			}
	}
}
