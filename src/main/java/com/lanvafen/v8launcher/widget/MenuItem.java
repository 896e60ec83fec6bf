/*
 * One Touch3DLayer menu entry: its action, its display title, an action-specific value (number,
 * sendSms argument or theme name) and its position index.
 */
package com.lanvafen.v8launcher.widget;

class MenuItem {
	final Touch3DLayer layer;
	MenuAction action;
	String title;
	String value;
	
	int index;
	public MenuItem(Touch3DLayer layer, MenuAction action, String title, String value, int index) {
		this.layer = layer;
		this.action = action;
		this.title = title;
		this.value = value;
		this.index = index;
	}
}
