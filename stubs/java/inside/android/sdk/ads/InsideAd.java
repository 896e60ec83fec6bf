// Stand-in for the Inside ads SDK's banner loader: no ad, the container stays empty; nothing sent.
package inside.android.sdk.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class InsideAd {
    public static void loadBannerAd(Context context, LinearLayout container) {
    }
}
