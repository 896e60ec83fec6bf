/*
 * Handles clicks on app search results. It reads the AppItem from the clicked view's tag, calls
 * AdClickHelper.openAdClick with "APP_SEARCH", records the app as recent, and launches it.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Intent;
import android.view.View;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.utils.AdClickHelper;

class SearchResultClickListener implements View.OnClickListener {


    final SearchPageDragView searchView;

    SearchResultClickListener(SearchPageDragView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        AppItem item = (AppItem) view.getTag();
        // A view without an AppItem tag is ignored.
        if (item != null) {
            AdClickHelper.openAdClick("APP_SEARCH");
            AppLoader.getInstance().addRecentApp(item);
            Intent intent = new Intent();
            // Built-in items go through AppItem.launchItem. Others start by explicit package and
            // activity, with FLAG_ACTIVITY_NEW_TASK so the start also works from a non-Activity
            // context.
            if (item.builtIn) {
                AppItem.launchItem(searchView.context, item);
            } else {
                intent.setClassName(item.packageName,
                        item.activityName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent != null)
                    this.searchView.getContext().startActivity(intent);
            }
        }
    }
}
