/*
 * Posted to UpgradeChecker's handler so that showUpgradeDialog runs on the handler's looper thread
 * rather than on the worker that fetched the upgrade info.
 */
package com.lanvafen.v8launcher.utils;

import android.content.Context;

class UpgradeDialogTask implements Runnable {

    final UpgradeChecker checker;

    final Context context;

    UpgradeDialogTask(UpgradeChecker upgradechecker, Context context) {
        checker = upgradechecker;
        this.context = context;
    }

    @Override
    public void run() {
        checker.showUpgradeDialog(context);
    }
}
