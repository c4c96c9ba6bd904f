/*
 * Base class for the Robolectric app tests. Before each test it empties every public static map
 * and list in MainActivity and starts a DataServer through StartApp, and it stops that server
 * after the test. Subclasses call launch to build MainActivity, then drive it with tab and click,
 * wait on background work with await, and read screens back as strings with groups and rows.
 * Clicks and tab switches run the main looper's queued tasks before returning, so the next
 * assertion sees their effect.
 */
package com.dravedor.sinematrix;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.dravedor.sinematrix.DTO.Movies;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.DataServer;
import stub.StartApp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in data server, as StartApp does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * Set anew in startServer for each test; subclasses read its base URL from here.
     */
    protected DataServer server;
    protected MainActivity main;
    /**
     * Kept so tests can pause, resume or recreate the activity; main holds only the instance from
     * launch, so it must be fetched again after a recreate.
     */
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // MainActivity keeps its groupings in static fields, which outlive one test.
        for (Field field : MainActivity.class.getDeclaredFields()) {
            // Only public static fields are touched, because field.get(null) reads them with no
            // instance and no setAccessible call.
            if (!Modifier.isStatic(field.getModifiers()) || !Modifier.isPublic(field.getModifiers())) continue;
            Object value = field.get(null);
            // Collections are emptied in place, so final fields are cleared too; null values and
            // other types fail both instanceof checks and are left as they are.
            if (value instanceof Map) ((Map<?, ?>) value).clear();
            if (value instanceof List) ((List<?>) value).clear();
        }
        server = StartApp.host();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity launch() throws Exception {
        controller = StartApp.launch();
        main = controller.get();
        return main;
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        // A false result from StartApp.idleUntil fails the test right away.
        assertTrue(StartApp.idleUntil(done));
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper, so posted UI work such as a fragment
        // transaction is done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The running Volley network dispatchers: each request queue starts four. */
    protected static long dispatchers() {
        // Counts matching threads across the whole JVM, so tests compare the count before and
        // after an action to see whether a new queue was started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The fragment shown in front, in fragmentContainer. */
    protected Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * index is the tab's position in the TabWidget; after the click, idle lets the fragment change
     * finish.
     */
    protected void tab(int index) {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Fragment fragment, int id) {
        // The unchecked cast means a wrong T fails with ClassCastException where the caller
        // assigns the result; the fragment must already have its view.
        return (T) fragment.getView().findViewById(id);
    }

    protected static void click(View view) {
        // performClick returns false when no click listener is set, so clicking a view with no
        // listener fails the test.
        assertTrue(view.performClick());
        idle();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each group as "header: title, title", as the expandable list shows it. */
    protected static List<String> groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Each group is also required to be expanded, so the helper checks that the list opens
            // all of its groups.
            assertTrue(list.isGroupExpanded(g));
            StringBuilder line = new StringBuilder(((TextView) adapter.getGroupView(g, true, null, list)).getText() + ":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // The first child follows a space and the rest follow commas, e.g. header Dram
                // with Ayla and Buz gives "Dram: Ayla, Buz"; each child is cast to Movies.
                line.append(c == 0 ? " " : ", ").append(((Movies) adapter.getChild(g, c)).getMoviewTitle());
            }
            groups.add(line.toString());
        }
        return groups;
    }

    /** The rows of a list view, each as the given text views joined by " | ". */
    protected static List<String> rows(ListView list, int... ids) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built fresh from the adapter rather than read from the screen, so rows
            // scrolled out of sight are included too.
            View row = adapter.getView(i, null, list);
            StringBuilder line = new StringBuilder();
            // For example, ids for title and body give "title | body"; an id missing from the row
            // makes text throw a NullPointerException.
            for (int id : ids) line.append(line.length() == 0 ? "" : " | ").append(text(row, id));
            rows.add(line.toString());
        }
        return rows;
    }
}
