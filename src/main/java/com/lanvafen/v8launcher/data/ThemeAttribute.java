/*
 * Plain holder for one key, label and value string.
 */
package com.lanvafen.v8launcher.data;

public class ThemeAttribute {
	public String key;
	public String label;
	public String value;
}
