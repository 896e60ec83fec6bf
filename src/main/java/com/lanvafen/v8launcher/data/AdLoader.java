/*
 * Holds a lazily created singleton and static ad cache state, and starts background threads for
 * ad-source and feedback fetches. A feedback fetch thread starts only when the user asks for it or
 * when more than one day has passed since the time stored under feedback_content_time.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;

import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AdLoader {

	String tag = "AdLoader";

	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private final long intervalMillis = 24 * 60 * 60 * 1000;

	public static ArrayList cacheList = new ArrayList();

	public static HashMap cacheMap = new HashMap();

	public static AdLoader instance;

	private String lastAdKey = "LASTGATAD";
	
	private String ruleTimeKey = "get_rule_time";
	
	private String ruleIconKey = "get_rule_icon";
	
	public static AdRule loader = new AdRule();
	
	public static boolean loading = false;
	
	public static AdLoader getInstance() {
		if (instance == null) {
			instance = new AdLoader();
			AdLoader.initCache();
		}

		return instance;
	}

	/**
	 * cacheList is already created at its declaration, so this only recreates it if something set
	 * it to null.
	 */
	public static void initCache() {
		if (cacheList == null) {
			cacheList = new ArrayList();
		}
	}
	
	public void refreshAds(Context context) {
			new Thread(new AdSourceFetchTask(this, context)).start();
	}
	
	/**
	 * With no stored time, the default "0" makes the elapsed time equal the current epoch time,
	 * far above one day, so the first call fetches.
	 */
	public void fetchFeedbackIfDue(boolean requestByUser) {
		LaucherApplication app = LaucherApplication.getInstance();
		
		// the stored time is only read when the request is not forced by the user
		if (requestByUser || new Date(System.currentTimeMillis()).getTime()
				- Long.parseLong(SystemUtils.getStringPref(app,
						"feedback_content_time", "0")) > intervalMillis) {

			Thread t = new Thread(new FeedbackFetchTask(this, app, requestByUser));
			t.start();
		}

	}
}
