/*
 * One forecast day, with high and low already converted to whole Celsius.
 */
package com.lanvafen.v8launcher.data;

public class ForecastInfo {
	public String code;
	public String day;
	public String date;
	public String high; //°C
	public String low; //°C
	public String text;
	public int iconResId;
}
