/*
 * Runs feedback end to end against the stub server. A sent message must show in the list; a reply
 * queued on the server must raise the Settings badge once the home screen comes back; and a newly
 * opened feedback screen must list both the message and the reply.
 */
package com.lanvafen.v8launcher;

import static org.junit.Assert.assertEquals;

import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.StubServer;
import com.lanvafen.v8launcher.testing.Ui;
import com.lanvafen.v8launcher.testing.WallpaperShadow;
import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.lanvafen.v8launcher.widget.WorkSpace;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class FeedbackTest {
    @Rule public final TestRule settled = Background.settled();

    @BeforeClass
    public static void server() {
        // One stub server is started once and serves every test of the class.
        StubServer.start();
    }

    @Test
    public void sentMessageReachesServerAndItsReplyIsListed() throws Exception {
        ActivityController<FeedBackActivity> first = Robolectric.buildActivity(FeedBackActivity.class).setup();
        final FeedBackActivity a = first.get();
        a.contentInput.setText("Icons are too small");
        a.submitButton.performClick();
        final String send = a.getString(dev.os10.launcher.free.R.string.send);
        // The submit button's label returns to the send text when sending has finished, so the
        // test waits for that before counting.
        Ui.await(() -> send.equals(a.submitButton.getText().toString()));
        assertEquals(1, a.feedbackList.getAdapter().getCount());

        first.pause(); // pulls the conversation into the cache
        Background.await();

        // a reply waits, the last pull was a day ago: the launcher's daily check pulls it, and when the person
        // comes back to the home screen the settings item counts it beside its two new-feature marks
        HttpHelper.httpGet(ServerUrls.getServer() + "/feedback/reply/?reply=Try+the+big+icon+size");
        // This sets the time 25 hours back, past one full day; the L keeps the product in long
        // arithmetic.
        SystemUtils.setStringPref(a, "feedback_content_time", "" + (System.currentTimeMillis() - 25 * 3600 * 1000L));
        WorkSpace ws = ((Launcher) HomeDevice.boot().pause().resume().get()).workspace;
        assertEquals(3, HomeDevice.find(ws, "Settings").getBadgeCount());

        final FeedBackActivity b = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // A fresh screen must list both the sent message and the reply, in that order.
        Ui.await(() -> b.feedbackList.getAdapter().getCount() == 2);
        assertEquals("Icons are too small", ((FeedBackMessage) b.items.get(0)).content);
        FeedBackMessage reply = (FeedBackMessage) b.items.get(1);
        // The reply is the item with type 1, unlike the message the user typed.
        assertEquals(1, reply.type);
        assertEquals("Try the big icon size", reply.content);
    }
}
