/*
 * Payload ReportTask sends: a page key and its summed total.
 */
package com.lanvafen.v8launcher.data;

public class CounterReport {
	public String key;
	public int total;
}
