/*
 * Runs UpgradeChecker.fetchUpgradeInfo on its own thread, so the blocking HTTP request and JSON
 * parsing stay off the caller's thread.
 */
package com.lanvafen.v8launcher.utils;

import android.content.Context;

class UpgradeCheckThread extends Thread {
    final UpgradeChecker checker;
    final Context context;

    UpgradeCheckThread(UpgradeChecker upgradechecker, Context context) {
        checker = upgradechecker;
        this.context = context;
    }

    @Override
    public void run() {
        checker.fetchUpgradeInfo(context);
    }
}
