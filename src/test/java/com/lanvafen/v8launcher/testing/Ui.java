package com.lanvafen.v8launcher.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// Screen helpers for tests whose app code loads on its own threads and answers on the main looper.
public final class Ui {

    // Runs the main looper (and its frames) until the condition holds, for at most 10 s.
    public static void await(BooleanSupplier condition) {
        // Each round moves the looper clock 20 ms and sleeps 20 ms of real time, so the app's own
        // threads can post their answers. 500 rounds make the 10 s.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more so a condition met in the last round still passes.
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // visible() attaches the window, so its views are laid out and can be touched.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // Width of the picture an ImageView shows, -1 when it shows none.
    public static int bitmapWidth(ImageView view) {
        // Also -1 for any drawable that is not a BitmapDrawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }
}
