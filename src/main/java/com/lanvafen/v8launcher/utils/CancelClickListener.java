/*
 * Handles the upgrade dialog's negative button by dismissing the dialog, and leaves the checker's
 * saved apk URL and notes untouched.
 */
package com.lanvafen.v8launcher.utils;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {

    final UpgradeChecker checker;

    CancelClickListener(UpgradeChecker upgradechecker) {
        checker = upgradechecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
