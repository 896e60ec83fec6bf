// Stand-in for the Inside ads SDK's start-up: no ads, nothing sent.
package inside.android.sdk;

import android.content.Context;

public class InsideApplication {
    public static void init(Context context) {
    }
}
