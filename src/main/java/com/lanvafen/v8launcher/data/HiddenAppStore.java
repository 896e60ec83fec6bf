/*
 * Tracks which activities the user has hidden. Their names persist as a string set in the default
 * shared preferences, and matching AppItem objects are kept in a list that lives only in memory.
 * add and remove update both stores and match items by activityName, while isHidden reads
 * preferences again on every call. updateHidden records one further activity in two fields of its
 * own.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvafen.v8launcher.LaucherApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class HiddenAppStore {

	private static String PREF_HIDDEN_APPS = "hidden_apps";

	private static HiddenAppStore instance;

	public static HiddenAppStore getInstance() {
		if (instance == null) {
			instance = new HiddenAppStore();
		}
		return instance;
	}

	// activity never listed (the market app, opened through its own item)
	public String hiddenActivity;
	private String pendingActivity;
	private ArrayList hiddenApps = new ArrayList();

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(LaucherApplication.getInstance());
	}

	private Set getHiddenSet() {
		// Android's own set from getStringSet must not be modified, so a copy is edited and then
		// written back whole.
		return new HashSet(prefs().getStringSet(PREF_HIDDEN_APPS, new HashSet()));
	}

	public boolean isHidden(String activity) {
		return getHiddenSet().contains(activity);
	}

	public void add(AppItem item) {
		Set set = getHiddenSet();
		set.add(item.activityName);
		prefs().edit().putStringSet(PREF_HIDDEN_APPS, set).commit();
		addHiddenApp(item);
	}

	public void remove(AppItem item) {
		Set set = getHiddenSet();
		set.remove(item.activityName);
		prefs().edit().putStringSet(PREF_HIDDEN_APPS, set).commit();
		// Walking backwards keeps the indices valid after a removal, and it drops every entry with
		// that name, not only the first.
		for (int i = hiddenApps.size() - 1; i >= 0; i--) {
			if (((AppItem) hiddenApps.get(i)).activityName.equals(item.activityName)) {
				hiddenApps.remove(i);
			}
		}
	}

	public void addHiddenApp(AppItem item) {
		// An item whose activityName is already listed is ignored, so the list holds each activity
		// at most once.
		for (int i = 0; i < hiddenApps.size(); i++) {
			if (((AppItem) hiddenApps.get(i)).activityName.equals(item.activityName)) {
				return;
			}
		}
		hiddenApps.add(item);
	}

	public ArrayList getHiddenApps() {
		return hiddenApps;
	}

	public String getPendingActivity() {
		return pendingActivity;
	}

	public void updateHidden(Context context, String activity) {
		hiddenActivity = activity;
		pendingActivity = activity;
	}
}
