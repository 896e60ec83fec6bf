/*
 * Immutable pairing of a package name with a boolean flag; only the package name is readable, and
 * only same-package code can construct one.
 */
package com.lanvafen.v8launcher.data;

public final class AppEntry {
	private final String packageName;
	private final boolean flag;

	AppEntry(String packageName, boolean flag) {
		this.packageName = packageName;
		this.flag = flag;
	}

	public String getPackageName() {
		return this.packageName;
	}
}
