/*
 * Counts shows and clicks per page and per app, and reports each page's running total through a
 * Handler. incrementShow and incrementClick update an entry under the shared lock and post at most
 * one pending ReportTask per entry, 500 ms later. That task merges the counts and sends a
 * CounterReport tagged with msgWhat. getInstance must run first so that lock exists, and init must
 * set the handler before any increment.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatCounter {

	private static String tag = StatCounter.class.getSimpleName();

	private static StatCounter instance;

	public static int threshold = 1000;

	/**
	 * Created only together with the singleton in getInstance.
	 */
	static Object lock;

	public static StatCounter getInstance() {
		if (instance == null) {
			instance = new StatCounter();
			lock = new Object();
		}
		return instance;
	}

	Handler handler;
	int msgWhat;
	/**
	 * Maps each page key to a HashMap of boxed app id to CounterEntry.
	 */
	HashMap counters = new HashMap();

	/**
	 * Sums only merged totals; pending counts are ignored. An unknown page gives 0. Example: two
	 * apps with totals 3 and 5 give 8.
	 */
	public int getTotal(String key) {
		int result = 0;
		HashMap map = (HashMap) counters.get(key);
		if (map != null) {

			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				CounterEntry ce = (CounterEntry) entry.getValue();

				result += ce.total;

			}
		}

		return result;
	}

	public void incrementShow(int appId, String page) {
		synchronized (lock) {
			HashMap map = (HashMap) counters.get(page);
			if (map == null) {
				map = new HashMap();
				counters.put(page, map);
			}

			CounterEntry entry = (CounterEntry) map.get(appId);
			if (entry == null) {
				entry = new CounterEntry();
				map.put(appId, entry);
			}
			entry.showCount++;

			// The scheduled flag ensures that repeated increments within the delay share one
			// report.
			if (!entry.scheduled) {
				handler.postDelayed(new ReportTask(this, appId, page), 500);
				entry.scheduled = true;
			}
		}

	}

	public void init(Context context, Handler handler, int msgWhat) {
		this.handler = handler;
		this.msgWhat = msgWhat;
	}

	public void reset() {
		counters.clear();
	}

	/**
	 * An absent key is a no-op. A pending ReportTask for a removed page finds no map and does
	 * nothing.
	 */
	public void removeCounters(String cacheKey) {
		HashMap map = (HashMap) counters.get(cacheKey);
		if (map != null) {
			counters.remove(cacheKey);
		}
	}

	public void incrementClick(int appId, String page) {
		synchronized (lock) {
			HashMap map = (HashMap) counters.get(page);
			if (map == null) {
				map = new HashMap();
				counters.put(page, map);
			}

			CounterEntry entry = (CounterEntry) map.get(appId);
			if (entry == null) {
				entry = new CounterEntry();
				map.put(appId, entry);
			}
			// A click with no shows makes the pending ReportTask remove the entry, since 0 - 1 <
			// 0.
			entry.clickCount++;

			if (!entry.scheduled) {
				handler.postDelayed(new ReportTask(this, appId, page), 500);
				entry.scheduled = true;
			}
		}
	}
}
