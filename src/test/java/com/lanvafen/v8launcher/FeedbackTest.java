package com.lanvafen.v8launcher;

import static org.junit.Assert.assertEquals;

import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.StubServer;
import com.lanvafen.v8launcher.testing.Ui;
import com.lanvafen.v8launcher.utils.HttpHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.SystemUtils;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule public final TestRule settled = Background.settled();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void sentMessageReachesServerAndItsReplyIsListed() {
        ActivityController<FeedBackActivity> first = Robolectric.buildActivity(FeedBackActivity.class).setup();
        final FeedBackActivity a = first.get();
        a.contentInput.setText("Icons are too small");
        a.submitButton.performClick();
        final String send = a.getString(dev.os10.launcher.free.R.string.send);
        Ui.await(() -> send.equals(a.submitButton.getText().toString()));
        assertEquals(1, a.feedbackList.getAdapter().getCount());

        HttpHelper.httpGet(ServerUrls.getServer() + "/feedback/reply/?reply=Try+the+big+icon+size");
        first.pause(); // pulls the conversation into the cache
        Ui.await(() -> SystemUtils.getStringPref(a, "feedback_content", "").contains("big icon"));

        final FeedBackActivity b = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        Ui.await(() -> b.feedbackList.getAdapter().getCount() == 2);
        assertEquals("Icons are too small", ((FeedBackMessage) b.items.get(0)).content);
        FeedBackMessage reply = (FeedBackMessage) b.items.get(1);
        assertEquals(1, reply.type);
        assertEquals("Try the big icon size", reply.content);
    }
}
