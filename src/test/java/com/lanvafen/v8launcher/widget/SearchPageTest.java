/*
 * Robolectric tests of the launcher's search: the search page reached by typing, and the pull-down
 * view opened with a swipe. FakeProvider serves canned tables from TABLES for the media, contacts
 * and sms authorities, keeps the rows that contain the query, and records every cursor it returns
 * in OPENED. setUp installs an extra app, makes an empty song file, fills the tables, resets the
 * app loader and boots the launcher. Both views are then checked by checkResultsAndTaps: each kind
 * of result must appear, and each row must start the right intent.
 */
package com.lanvafen.v8launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvafen.v8launcher.Launcher;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.testing.Background;
import com.lanvafen.v8launcher.testing.HomeDevice;
import com.lanvafen.v8launcher.testing.WallpaperShadow;

import dev.os10.launcher.free.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperShadow.class)
public class SearchPageTest {
    @Rule public final TestRule settled = Background.settled();

    // host content: path -> {columns, rows...}
    static final Map<String, String[][]> TABLES = new HashMap<>();
    /**
     * A copy-on-write list, because cursors are added from the threads where the searches run.
     */
    static final List<Cursor> OPENED = new CopyOnWriteArrayList<>();

    public static class FakeProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String sort) {
            // A path with no table yields a null cursor; the launcher must cope with that, as the
            // contacts case in the first test shows.
            String[][] t = TABLES.get(uri.getPath());
            if (t == null) return null; // a host without that content
            MatrixCursor c = new MatrixCursor(projection != null ? projection : t[0]);
            // The query is the first argument with "%" removed and lowercased; with no arguments
            // it is "", which every row contains.
            String q = args == null ? "" : args[0].replace("%", "").toLowerCase();
            for (int r = 1; r < t.length; r++) {
                // The whole row, joined with spaces, is searched, so any column can match. "star"
                // matches "7 Stark Tony", for example.
                if (!String.join(" ", t[r]).toLowerCase().contains(q)) continue;
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++)
                    row[i] = t[r][java.util.Arrays.asList(t[0]).indexOf(c.getColumnName(i))];
                c.addRow(row);
            }
            // Recorded even when no row matched, so the closing check covers empty results too.
            OPENED.add(c);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Activity activity;
    private WorkSpace ws;
    private String songPath;

    @Before
    public void setUp() throws Exception {
        HomeDevice.install("org.example.stargazer", "org.example.stargazer.Main", "Star Gazer");
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Starlight.mp3");
        // An empty file is enough, because the test checks only the path in the view intent and
        // not the content.
        new FileOutputStream(song).close();
        songPath = song.getPath();
        String[] media = {"_id", "_display_name", "title", "mime_type", "_size", "_data"};
        // The audio table has one song and the video table has only its header, so video searches
        // return empty cursors.
        TABLES.put("/external/audio/media", new String[][]{media, {"1", "Starlight.mp3", "Starlight", "audio/mpeg", "1", songPath}});
        TABLES.put("/external/video/media", new String[][]{media});
        TABLES.put("/contacts", new String[][]{{"_id", "display_name"}, {"7", "Stark Tony"}});
        TABLES.put("/data/phones", new String[][]{{"contact_id", "data1"}, {"7", "5551234"}});
        TABLES.put("/inbox", new String[][]{{"body", "address"}, {"Look at the stars", "5559876"}});
        // Each authority gets its own provider instance, and all of them read the shared TABLES.
        for (String authority : new String[]{"media", "com.android.contacts", "sms"})
            Robolectric.buildContentProvider(FakeProvider.class).create(authority);
        // Clearing the static loader means this boot builds a new one, instead of reusing one made
        // in an earlier test.
        ReflectionHelpers.setStaticField(AppLoader.class, "instance", null);
        activity = HomeDevice.boot().get();
        ws = ((Launcher) activity).workspace;
    }

    // runs the main looper until the background searches have filled the three lists
    private static void awaitResults(View root) throws InterruptedException {
        // At most 200 rounds with a 10 ms sleep, about two seconds. On timeout it returns quietly,
        // and the assertions that follow fail.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list(root, R.id.music_list).getChildCount() > 0 && list(root, R.id.contactor_list).getChildCount() > 0
                    && list(root, R.id.message_list).getChildCount() > 0) return;
            Thread.sleep(10);
        }
    }

    private static ViewGroup list(View root, int id) {
        return (ViewGroup) root.findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void touch(int action, float x, float y) {
        HomeDevice.touch(activity, action, x, y);
    }

    private Intent tap(View v) {
        return HomeDevice.tap(activity, v);
    }

    // every kind of result shows up and each row starts its intent; the row layout is shared by both views
    private void checkResultsAndTaps(View root) {
        ViewGroup apps = list(root, R.id.app_grid);
        // The added app is expected as the last cell of the app grid.
        View app = apps.getChildAt(apps.getChildCount() - 1);
        assertEquals("Star Gazer", text(app, R.id.title));
        View media = list(root, R.id.music_list).getChildAt(0);
        assertEquals("Starlight.mp3", text(media, R.id.item_media_title));
        View contact = list(root, R.id.contactor_list).getChildAt(0);
        assertEquals("Stark Tony", text(contact, R.id.item_media_title));
        View sms = list(root, R.id.message_list).getChildAt(0);
        assertEquals("5559876", text(sms, R.id.item_sms_title));
        assertEquals("Look at the stars", text(sms, R.id.item_sms_body));
        assertEquals("star", text(root, R.id.web_search_text));

        assertEquals("org.example.stargazer.Main", tap(app.findViewById(R.id.img)).getComponent().getClassName());
        Intent view = tap(media);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(songPath)), view.getData());
        assertEquals("audio/mpeg", view.getType());
        Intent share = tap(media.findViewById(R.id.item_media_icon_b));
        // Share opens a chooser, and the ACTION_SEND intent is wrapped in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent call = tap(contact);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        // The contact's number comes from "/data/phones", joined to the contact through contact_id
        // 7.
        assertEquals("smsto:5551234", tap(contact.findViewById(R.id.item_media_icon_b)).getDataString());
        Intent reply = tap(sms);
        assertEquals(Intent.ACTION_SENDTO, reply.getAction());
        assertEquals("smsto:5559876", reply.getDataString());
        Intent web = tap(root.findViewById(R.id.web_search_bar));
        assertEquals("star", web.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void typingShowsEachKindAndTapsStartTheirIntents() throws Exception {
        SearchPage page = (SearchPage) HomeDevice.search(activity, "s");
        ViewGroup apps = list(page, R.id.app_grid);
        // The grid has four columns, so a cell is a quarter of its width, already after the first
        // letter.
        assertEquals(apps.getWidth() / 4, apps.getChildAt(0).getLayoutParams().width); // the first letter's cells too
        // This follows "s", so the query becomes "star", which the web search row then shows.
        HomeDevice.type(page, "tar");
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_content).getVisibility());
        checkResultsAndTaps(page);

        tap(page.findViewById(R.id.btn_clear));
        assertEquals("", page.searchInput.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.search_content).getVisibility());
        // Clearing must close every cursor the provider has returned.
        for (Cursor c : OPENED) assertTrue(c.isClosed()); // also those that found nothing

        // without contacts on the host, the other kinds still show and the contacts go
        TABLES.remove("/contacts");
        HomeDevice.type(page, "star");
        assertEquals("Starlight.mp3", text(list(page, R.id.music_list).getChildAt(0), R.id.item_media_title));
        assertEquals(View.GONE, page.findViewById(R.id.contactor_list_frame).getVisibility());
    }

    @Test
    public void pullDownViewFindsTheSameAndClosesOnBack() throws Exception {
        SearchPageDragView pull = ws.searchDragView;
        // A 400 px swipe down the screen opens the pull-down view; 400 ms lets it slide in until
        // the header's top margin reaches 0.
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 200, 600);
        touch(MotionEvent.ACTION_UP, 200, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, pull.getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) pull.header.getLayoutParams()).topMargin);

        // Setting the text starts the search, and the results come back in the background, so
        // awaitResults waits for the lists to fill.
        pull.searchText.setText("star");
        awaitResults(pull);
        checkResultsAndTaps(pull);

        // Back hides the view and also empties its search text.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, pull.getVisibility());
        assertEquals(0, pull.searchText.getText().length());
    }
}
