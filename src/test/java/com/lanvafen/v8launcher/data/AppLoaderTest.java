/*
 * Checks how AppLoader turns the package manager's launchable activities into the home screen's
 * list of apps and folders: a known app filed into its category folder, saved places and folders
 * coming back after a restart, and a hidden app left out until it is unhidden. restart clears only
 * the loader's and the hidden-app store's singletons, so the next load builds its state again from
 * what was saved. The list holds both AppItem and FolderInfo objects, and the lookup helpers
 * return only top-level entries, so null means the app is not on a page of its own.
 */
package com.lanvafen.v8launcher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvafen.v8launcher.testing.Background;

import dev.os10.launcher.free.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLoaderTest {
    @Rule public final TestRule settled = Background.settled();

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Four apps are installed before each test, then restart makes sure the first load starts
        // without a loader or hidden-app store from earlier.
        install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        install("com.whatsapp", "com.whatsapp.Main", "WhatsApp");
        install("org.example.notes", "org.example.notes.Main", "Notes");
        install("org.example.todo", "org.example.todo.Main", "Todo");
        restart();
    }

    private void install(String pkg, String cls, String label) {
        ComponentName cn = new ComponentName(pkg, cls);
        // Label and MAIN/LAUNCHER filter make the activity show up as launchable; no icon is set
        // here.
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    // a new process: nothing of the loader or the hidden apps left in memory
    private static void restart() {
        // Only the singleton fields are reset; whatever saveItem, saveFolder or the hidden store
        // wrote to storage stays, which the restart tests rely on.
        ReflectionHelpers.setStaticField(AppLoader.class, "instance", null);
        ReflectionHelpers.setStaticField(HiddenAppStore.class, "instance", null);
    }

    private List load() {
        return AppLoader.getInstance().loadApps(ctx);
    }

    private static AppItem app(List items, String pkg) {
        for (Object o : items) {
            // Searches only the top level of the list, not the items inside folders.
            if (o instanceof AppItem && ((AppItem) o).packageName.equals(pkg)) return (AppItem) o;
        }
        return null;
    }

    private static FolderInfo folder(List items, String title) {
        for (Object o : items) {
            if (o instanceof FolderInfo && ((FolderInfo) o).title.equals(title)) return (FolderInfo) o;
        }
        return null;
    }

    private static void assertPlace(AppItem item, int page, int position) {
        // Both places are compared as "page/position" text, for example "1/3", so a failure shows
        // both numbers with the app's title as the message.
        assertEquals(item.title, page + "/" + position, item.page + "/" + item.position);
    }

    @Test
    public void firstRunPutsAKnownAppIntoItsCategoryFolder() {
        List items = load();
        // WhatsApp is absent from the top level because the first load files it into the Social
        // folder.
        assertNull(app(items, "com.whatsapp"));
        FolderInfo social = folder(items, ctx.getString(R.string.cat_social));
        AppItem whatsapp = (AppItem) social.items.get(0);
        assertEquals("WhatsApp", whatsapp.title);
        assertEquals(social.id, whatsapp.folderId);
        assertNotNull(social.icon);
    }

    @Test
    public void savedPositionAndFolderComeBackAfterRestart() {
        List items = load();
        AppItem calc = app(items, "com.android.calculator2");
        calc.page = 1;
        calc.position = 3;
        // Each moved item is saved on its own; the folder is saved after its two apps.
        AppItem.saveItem(ctx, calc);
        FolderInfo work = new FolderInfo();
        work.title = "Work";
        work.page = 0;
        work.position = 5;
        AppItem notes = app(items, "org.example.notes");
        AppItem todo = app(items, "org.example.todo");
        work.addItem(notes);
        work.addItem(todo);
        notes.page = todo.page = 0;
        notes.position = 0;
        todo.position = 1;
        AppItem.saveItem(ctx, notes);
        AppItem.saveItem(ctx, todo);
        FolderInfo.saveFolder(ctx, work);

        restart();
        items = load();
        assertPlace(app(items, "com.android.calculator2"), 1, 3);
        FolderInfo back = folder(items, "Work");
        // The folder must come back with the same id, which is what ties its saved apps to it.
        assertEquals(work.id, back.id);
        assertEquals(5, back.position);
        assertEquals(2, back.items.size());
        // Both apps are now only inside the folder, not on a page.
        assertNull(app(items, "org.example.notes"));
        assertNull(app(items, "org.example.todo"));
    }

    @Test
    public void hiddenAppIsLeftOutUntilUnhidden() {
        // The hidden store is reset by restart as well, so the load after it reads the hidden app
        // back from storage.
        HiddenAppStore.getInstance().add(app(load(), "org.example.notes"));
        restart();
        List items = load();
        assertNull(app(items, "org.example.notes"));
        AppItem hidden = (AppItem) HiddenAppStore.getInstance().getHiddenApps().get(0);
        assertEquals("Notes", hidden.title);

        // Removing the app from the hidden store and restarting brings it back into the loaded
        // list.
        HiddenAppStore.getInstance().remove(hidden);
        restart();
        assertNotNull(app(load(), "org.example.notes"));
    }
}
