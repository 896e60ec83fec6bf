/*
 * Thread that sends one GET request to the report URL with the package name and menu type appended
 * as query parameters; the response is ignored.
 */
package com.lanvafen.v8launcher.widget;

import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;

class ReportThread extends Thread {
	final String packageName;
	final String menuType;
	final Touch3DLayer layer;

	ReportThread(Touch3DLayer layer, String packageName, String menuType) {
		this.layer = layer;
		this.packageName = packageName;
		this.menuType = menuType;
	}

	@Override
	public void run() {
		// Example: package "com.x" and type "set_alarm" give <report
		// url>?package_name=com.x&menu_type=set_alarm.
		String serverUrl = ServerUrls.getReportUrl() + "?package_name=" + packageName + "&menu_type=" + menuType;
		HttpHelper.httpGet(serverUrl);
	}
}
