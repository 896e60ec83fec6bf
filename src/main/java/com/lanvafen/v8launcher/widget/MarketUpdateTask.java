/*
 * Fetches promotion data for the owner MarketItem. It GETs the promote URL and reads the first
 * entry of data.data, stopping early if its update_time equals the stored one. Otherwise it copies
 * name, activity, package, icon URL and download URL into owner.info and persists activity,
 * package and download URL. It then downloads the icon image, saves it both raw and processed, and
 * signals owner.handler with owner.status so MarketUpdateHandler applies the result.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MarketUpdateTask implements Runnable{

	final MarketItem owner;
	final Context context;
	MarketUpdateTask(MarketItem owner, Context context){
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void run() {
		String resultApps = null;
		String url = ServerUrls.getPromoteUrl(context);
		Log.e("AdLoader", "apploader getpromote url = " + url);
		resultApps = HttpHelper.httpGet(url);
		Log.i("AdLoader", "apploader getpromote app = " + resultApps);
		
		if (resultApps != null) {
			try {
				JSONObject jsonObject = new JSONObject(resultApps);
				
				if (jsonObject.has("data")) {
					JSONObject jsonData = jsonObject.getJSONObject("data");
					
					if (jsonData.has("data")) {
						JSONArray arr = jsonData.getJSONArray("data");
						
						// Only the first element is used; an empty array makes get throw
						// JSONException, which is caught below, so nothing further is updated.
						JSONObject json = (JSONObject) arr.get(0);
						
						// extra is assigned before the comparison, so it changes even when the
						// task returns early.
						owner.info.extra = json.getString("update_time");
						// An unchanged update time means there is nothing new: only the
						// last-update timestamp is refreshed and the handler is never signalled.
						if (owner.info.extra != null && owner.info.extra.equals(AppItem.getMarketUpdateTime(context))) {
							SystemUtils.setStringPref(context, "last_update_market", new Date().getTime() + "");
							return;
						}

						owner.info.title = json.getString("name");

						owner.info.vshareActivity = json.getString("activity");
						AppItem.saveMarketActivity(context, owner.info.vshareActivity);

						owner.info.vsharePackage = json.getString("package");
						AppItem.saveMarketPackage(context, owner.info.vsharePackage);
						
						owner.info.subtitle = json.getString("icon");
						owner.info.downloadUrl = json.getString("url");
						AppItem.saveMarketDownloadUrl(context, owner.info.downloadUrl);

						URL adIconUrl = new URL(json.getString("icon"));
						HttpURLConnection conn = (HttpURLConnection) adIconUrl.openConnection();
						conn.setRequestMethod("GET");
						conn.setReadTimeout(10000);

						// Any response other than 200 ends the task quietly, with the text fields
						// already changed in owner.info.
						if (conn.getResponseCode() == 200) {
							InputStream in = conn.getInputStream();
							// 将返回的流转换成Bitmap对象
							ByteArrayOutputStream baos = new ByteArrayOutputStream();

							// Reads 1024-byte chunks until read returns -1, so the whole image is
							// in memory before decoding.
							byte[] buffer = new byte[1024];
							int len = 0;
							while ((len = in.read(buffer)) != -1) {
								baos.write(buffer, 0, len);
							}
							byte[] bitmaps = baos.toByteArray();
							baos.close();
							in.close();

							Bitmap bitmap = BitmapFactory.decodeByteArray(bitmaps, 0, bitmaps.length);

							// The unprocessed image is saved separately before the
							// installed-or-not variant is chosen.
							MarketItem.saveBitmap(bitmap, MarketItem.getOriginIconPath());

							 // An installed package gets the icon on an app background; otherwise
							 // the download mask is applied.
							 if (SystemUtils.isPackageInstalled(context, AppItem.getMarketPackage(context))) {
								 owner.info.icon = MarketItem.saveBitmap(MarketItem.applyAppBackground(bitmap), MarketItem.getIconPath());
							 } else {
								 owner.info.icon = MarketItem.saveBitmap(MarketItem.applyDownloadMask(bitmap), MarketItem.getIconPath());
							}

							// Sent only after owner.info.icon holds the new bitmap, because the
							// handler reads it straight away.
							owner.handler.sendEmptyMessage(owner.status);   
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
