/*
 * Posted by StatCounter 500 ms after an entry's first uncounted show or click. Under the shared
 * lock it folds the pending counts into the entry and sends the page's new total to the handler.
 */
package com.lanvafen.v8launcher.data;

import android.os.Message;

import java.util.HashMap;

class ReportTask implements Runnable {

	final StatCounter owner;
	int appId;
	String page;

	public ReportTask(StatCounter owner, int appId, String page) {
		this.owner = owner;
		this.appId = appId;
		this.page = page;
	}

	@Override
	public void run() {
		synchronized (StatCounter.lock) {
			HashMap map = (HashMap) owner.counters.get(page);
			if (map != null) {
				CounterEntry entry = (CounterEntry) map.get(appId);
				if (entry != null) {
					// Example: 3 shows and 1 click adds 3 to total and zeroes both counts. 0 shows
					// and 2 clicks zeroes the entry and removes it from the page.
					if (entry.showCount - entry.clickCount >= 0) {
						entry.total += entry.showCount;
						entry.showCount = 0;
						entry.clickCount = 0;
					} else {
						entry.total = 0;
						entry.showCount = 0;
						entry.clickCount = 0;
						map.remove(appId);
					}
					// Clearing the flag lets the next increment post a new task.
					entry.scheduled = false;

					CounterReport rep = new CounterReport();
					rep.key = page;
					// Summed over all apps on the page after any removal, while the lock is still
					// held.
					rep.total = owner.getTotal(page);

					Message msg = Message.obtain();
					msg.what = owner.msgWhat;
					msg.obj = rep;
					
					owner.handler.sendMessage(msg);
				}
			}
		}
	}
}
