/*
 * Opens or shares a file result tapped in SearchPageDragView. The DragMediaItemTag on the view
 * selects the action. mediaKind 1 shares the file with ACTION_SEND through a chooser; any other
 * kind views it with ACTION_VIEW and the tag's mime type. Both branches record a MEDIA_SEARCH
 * event first and act only on an existing file that is not a directory.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvafen.v8launcher.utils.AdClickHelper;

import java.io.File;

class SearchDragFileClickListener implements View.OnClickListener {
    final SearchPageDragView view;

    SearchDragFileClickListener(SearchPageDragView searchPageDragView) {
        view = searchPageDragView;
    }

    @Override
    public void onClick(View v) {
        DragMediaItemTag openItem = (DragMediaItemTag) v.getTag();
        Log.v("onclickItem", ">>>>");
        if (openItem != null) {
            AdClickHelper.openAdClick("MEDIA_SEARCH");
            // Share branch: a missing file or a directory shows a "failed" toast instead.
            if (openItem.mediaKind == 1) {
                File file = new File(openItem.path);
                if (file.exists() && !file.isDirectory()) {
                    Uri uri = Uri.fromFile(file);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType(openItem.mimeType);
                    // createChooser makes the user pick the target app each time rather than using
                    // a default.
                    view.getContext().startActivity(Intent.createChooser(intent, "Share"));
                } else {
                    Toast.makeText(view.getContext(), "failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(openItem.path);
                // In the view branch, a missing file or directory does nothing and shows no toast.
                if (file.exists() && !file.isDirectory()) {
                    intent.setDataAndType(Uri.fromFile(file), openItem.mimeType);
                    // Catches any launch failure, such as no installed app handling the mime type,
                    // and shows the "failed" toast.
                    try {
                        view.getContext().startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(view.getContext(), "failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
