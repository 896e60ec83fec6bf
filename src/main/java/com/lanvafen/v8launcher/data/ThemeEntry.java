/*
 * Plain holder for one id, url, icon path and title.
 */
package com.lanvafen.v8launcher.data;

public class ThemeEntry {
	public String id;
	public String url;
	public String iconPath;
	public String title;
}
