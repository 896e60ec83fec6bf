/*
 * Sends one feedback text to the feedback server with an HTTP GET and, on an OK answer, appends it
 * to the conversation. Results reach the UI through the activity's handler. Code -1 means no
 * response came back. Code 0 follows any response that has a message field and any unparsable
 * response; it resets the send button and refreshes the list.
 */
package com.lanvafen.v8launcher;

import android.util.Log;

import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackSubmitTask implements Runnable {
	final FeedBackActivity activity;
	final String content;

	FeedBackSubmitTask(FeedBackActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		// sending is cleared only when a response arrives; a null response leaves it set.
		activity.sending = true;
		String model = "unknown";
		// If encoding fails, the values not yet encoded stay "unknown" and are sent as that text.
		String encodedContent = "unknown";
		try {
			encodedContent = URLEncoder.encode(content, "utf-8");
			model = URLEncoder.encode(SystemUtils.getModel(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = ServerUrls.getFeedbackPushUrl() + "?screen=" + SystemUtils.getScreenResolution(activity) + "&content=" + encodedContent + "&devmodel=" + model;
		Log.e(activity.className, "getUserFeedbackUrl  result=" + url);
		String response = HttpHelper.httpGet(url);
		Log.e(activity.className, "getUserFeedbackUrl  result=" + response);
		if (response == null) {
			activity.handler.sendEmptyMessage(-1);
		} else {
			activity.sending = false;
			try {
				JSONObject root = new JSONObject(response);
				// The data field holds JSON text, so it is read as a string and parsed a second
				// time to reach message.
				if (root.has("data")) {
					String data = root.getString("data");
					if (data != null) {
						JSONObject dataObject = new JSONObject(data);
						if (dataObject.has("message")) {
							String message = dataObject.getString("message");
							if (message != null) {
								if (message.equals("OK")) {
									final FeedBackMessage sentMessage = new FeedBackMessage(activity);
									sentMessage.content = content;
									sentMessage.type = 0;
									sentMessage.timestamp = System.currentTimeMillis();
									// The item is posted before message 0 is sent to the same
									// handler, so it is already in items when the list refreshes.
									activity.handler.post(new Runnable() {
										@Override
										public void run() {
											activity.items.add(sentMessage);
										}
									});
								}
								// Sent for any message value, not only OK, so the button is reset
								// either way.
								activity.handler.sendEmptyMessage(0);
							}

						}
					}
				}
			} catch (JSONException e) {
				activity.handler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}
	}
}
