/*
 * Per-app counters for one page, updated under StatCounter.lock.
 */
package com.lanvafen.v8launcher.data;

public class CounterEntry {
	public int total;
	public int showCount;
	public int clickCount;
	public boolean scheduled;
}
