/*
 * Handles taps on app search results. It reads the AppItem tag, records an APP_SEARCH event and
 * the app as recent, then launches it. Built-in items go through AppItem.launchItem; other apps
 * are started by explicit package and activity name in a new task.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Intent;
import android.view.View;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.utils.AdClickHelper;

class SearchAppClickListener implements View.OnClickListener {

    final SearchPage page;

    SearchAppClickListener(SearchPage searchPage) {
        page = searchPage;
    }

    @Override
    public void onClick(View v) {
        AppItem appItem = (AppItem) v.getTag();
        // Views without an AppItem tag are ignored, and nothing is recorded for them.
        if (appItem != null) {
            AdClickHelper.openAdClick("APP_SEARCH");
            AppLoader.getInstance().addRecentApp(appItem);
            // The intent is built before the branch but used only for apps that are not built in.
            Intent intent = new Intent();
            if (appItem.builtIn) {
                AppItem.launchItem(page.context, appItem);
            } else {
                intent.setClassName(appItem.packageName, appItem.activityName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent != null) {
                    page.getContext().startActivity(intent);
                }
            }
        }
    }
}
