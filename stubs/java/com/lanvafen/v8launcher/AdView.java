// Stand-in for the banner ads SDK's ad view type: shows nothing.
package com.lanvafen.v8launcher;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
