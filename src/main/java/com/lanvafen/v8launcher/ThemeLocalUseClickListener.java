/*
 * Applies a downloaded theme when its use button is clicked, then closes the screen. The button's
 * tag holds the themeId. The theme file is registered with ThemeManager and then applied, and a
 * toast reports the outcome. Sending requestCode to the activity's handler makes ThemeLocalHandler
 * finish the activity whether or not the apply worked.
 */
package com.lanvafen.v8launcher;

import android.view.View;
import android.widget.Toast;

import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.StoragePaths;

import dev.os10.launcher.free.R;

import java.io.File;

class ThemeLocalUseClickListener implements View.OnClickListener {
    final ThemeLocalDownloadActivity activity;

    ThemeLocalUseClickListener(ThemeLocalDownloadActivity themeLocalDownloadActivity) {
        this.activity = themeLocalDownloadActivity;
    }

    public void onClick(View view) {
        String themeId = (String) view.getTag();
        if (themeId != null) {
            // Example: theme id abc resolves to the temp directory, a separator, then abc.theme.
            String path = StoragePaths.getTempDir() + File.separator + themeId + ".theme";
            ThemeManager.getInstance().addTheme(path, themeId);
            if (ThemeManager.getInstance().applyTheme(LaucherApplication.getInstance(), themeId)) {
                Toast.makeText(this.activity, R.string.set_theme_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, R.string.set_theme_failed, Toast.LENGTH_SHORT).show();
            }
            this.activity.handler.sendEmptyMessage(this.activity.requestCode);
        }
    }
}
