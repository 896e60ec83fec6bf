/*
 * Handles the upgrade dialog's positive button by asking the checker to open its saved apk URL,
 * using the context captured when the dialog was built.
 */
package com.lanvafen.v8launcher.utils;

import android.content.Context;
import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    final UpgradeChecker checker;

    final Context context;

    ConfirmClickListener(UpgradeChecker upgradechecker, Context context) {
        checker = upgradechecker;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checker.openApkUrl(context);
    }
}
