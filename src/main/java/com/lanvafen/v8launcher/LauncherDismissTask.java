/*
 * Copies the default theme from assets, then dismisses the launcher's loading dialog, so the
 * dialog stays up until the copy returns. The field is cleared, so a second run skips the dismiss.
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.data.ThemeManager;

class LauncherDismissTask implements Runnable {
	final Launcher activity;

	LauncherDismissTask(Launcher launcher) {
		this.activity = launcher;
	}

	@Override
	public void run() {
		ThemeManager.getInstance().copyDefaultThemeFromAssets();
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
		}
		this.activity.loadingDialog = null;
	}
}
