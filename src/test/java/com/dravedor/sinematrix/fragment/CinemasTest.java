/*
 * Tests the cinemas tab and a film's sessions screen against the DataServer. Cinemas are listed
 * nearest first with distances, can be filtered by a city picked in a dialog or narrowed to saved
 * favourites, and open a detail page with the cinema's films, call and map intents and a favourite
 * toggle. The cases also cover an activity recreate and cinemas less than a kilometre apart.
 * Helpers open a screen, wait until its list has an adapter and read rows back as strings; each
 * helper that clicks also runs the main looper, so the next assertion sees the result.
 */
package com.dravedor.sinematrix.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravedor.sinematrix.AppHost;
import com.dravedor.sinematrix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CinemasTest extends AppHost {
    /**
     * Name, address and distance views of a cinema row; in the sessions list the second view holds
     * the film's hours at that cinema.
     */
    private static final int[] ROW = {R.id.sinemalarListItemSinemaNameTextView, R.id.sinamalarAdressTextView,
            R.id.textView9};

    private ListView cinemas(Fragment fragment) throws Exception {
        ListView list = view(fragment, R.id.enYakinSinemalarListView);
        // The list may have no adapter yet when the fragment first shows, so the wait runs until
        // one is set.
        await(() -> list.getAdapter() != null);
        return list;
    }

    private static List<String> names(ListView list) {
        return rows(list, R.id.sinemalarListItemSinemaNameTextView);
    }

    /** Opens the city dialog and picks the city at the given row. */
    private static void pickCity(Fragment fragment, int row, String city) {
        // The button opens the dialog, so the latest AlertDialog is the one just shown.
        click(view(fragment, R.id.sehirSecButton));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView cities = (ListView) dialog.findViewById(R.id.listView2);
        // Each time, the dialog lists the three cities in the server's order.
        assertEquals(Arrays.asList("İstanbul(Avrupa)", "İstanbul(Anadolu)", "Ankara"), rows(cities, R.id.cityNameTextView));
        View item = cities.getAdapter().getView(row, null, cities);
        assertEquals(city, text(item, R.id.cityNameTextView));
        // Passes the row as both position and id, as a tap would; the pick must close the dialog
        // and show the city in textView3.
        cities.performItemClick(item, row, row);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(city, text(fragment.getView(), R.id.textView3));
    }

    private void openCinemas() throws Exception {
        launch();
        await(() -> prefs().contains("sehirlerJson"));
        tab(2);
    }

    /** Saves one favourite cinema; the favourites button then lists it alone. */
    private static void showsSavedFavourite(Fragment fragment, ListView list, String name) {
        // Written straight into preferences as a one-entry JSON array, so the button finds a
        // favourite without one being saved through the screens; commit finishes the write before
        // the click.
        prefs().edit().putString("favoriteArray", "[{\"salonName\":\"" + name + "\",\"location\":\"41.0,28.9\","
                + "\"moviesList\":[],\"distance\":1.0}]").commit();
        click(view(fragment, R.id.favoriSinemalarimButton));
        assertEquals(Collections.singletonList(name), names(list));
    }

    /** Opens the first film of a now-showing group, waits for its page, then opens its sessions. */
    private Fragment openSessions(int group, String title) throws Exception {
        // The now-showing list is in realtabcontent, while detail pages open in fragmentContainer,
        // which shown reads.
        ExpandableListView nowShowing = view(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent),
                R.id.expandableListView);
        await(() -> nowShowing.getExpandableListAdapter() != null);
        // Takes the group's first child; its clicableLayout is the view that takes the tap.
        click(nowShowing.getExpandableListAdapter().getChildView(group, 0, false, null, nowShowing)
                .findViewById(R.id.clicableLayout));
        Fragment detail = shown();
        // The header is awaited, since the page shows the film's title only once its details have
        // loaded.
        await(() -> text(detail.getView(), R.id.moviewHeaderName).equals(title));
        click(view(detail, R.id.seanslarLayout));
        return detail;
    }

    private static void open(ListView list, int row) {
        // Goes through the list's item click, with the row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    @Test
    public void cinemasNearestFirstByCityAndFavourites() throws Exception {
        openCinemas();
        Fragment fragment = shown();
        ListView list = cinemas(fragment);
        // Distances are in kilometres, whole values without a decimal (3 km) and others with one
        // (6.1 km), sorted nearest first across all cities before any city is picked.
        List<String> nearest = Arrays.asList(
                "Beşiktaş Sineması | Barbaros Blv. No:5 Beşiktaş | 1 km",
                "Cevahir (AVM) | Büyükdere Cd. No:22 Şişli | 3 km",
                "Kadıköy Rıhtım | Rıhtım Cd. No:1 Kadıköy | 6.1 km",
                "Kızılay Sineması | Atatürk Blv. No:80 Çankaya | 350.7 km");
        assertEquals(nearest, rows(list, ROW));
        // Before any pick, the city label reads İstanbul(Avrupa).
        assertEquals("İstanbul(Avrupa)", text(fragment.getView(), R.id.textView3));

        pickCity(fragment, 1, "İstanbul(Anadolu)");
        // Picking İstanbul(Anadolu) leaves only Kadıköy Rıhtım in the list.
        assertEquals(Collections.singletonList("Kadıköy Rıhtım"), names(list));

        // With no favourites saved the list stays as it was.
        click(view(fragment, R.id.favoriSinemalarimButton));
        assertEquals(Collections.singletonList("Kadıköy Rıhtım"), names(list));
        showsSavedFavourite(fragment, list, "Kızılay Sineması");

        // The nearest button brings back the full list, in the same order, from the filtered one.
        click(view(fragment, R.id.enYakinSinemalarButton));
        assertEquals(nearest, rows(list, ROW));
        // Row 2 is Kadıköy Rıhtım, the third nearest.
        open(list, 2);
        assertTrue(shown() instanceof SinemalarDetailFragment);
        assertEquals("Kadıköy Rıhtım", text(shown().getView(), R.id.sinamalarDetailSalonNameTExt));
    }

    @Test
    public void cinemaDetailShowsFilmsAndSavesFavouriteCallsAndMaps() throws Exception {
        openCinemas();
        // Row 1, Cevahir (AVM), is opened before the recreate, and the recreated activity is
        // expected to show the cinemas tab rather than the detail.
        open(cinemas(shown()), 1);
        // Recreated, as on a turn of the device, the screen shows the cinemas tab again.
        controller.recreate();
        // After a recreate the controller holds a new activity, so main is fetched again before
        // shown reads its fragments.
        main = controller.get();
        assertTrue(shown() instanceof SinemalarFragment);
        open(cinemas(shown()), 1);
        Fragment detail = shown();
        View page = detail.getView();
        assertEquals("Cevahir (AVM)", text(page, R.id.sinamalarDetailSalonNameTExt));
        assertEquals("Büyükdere Cd. No:22 Şişli", text(page, R.id.adresTextOnDetailPage));
        // Shown without the leading zero that the call intent below adds.
        assertEquals("2123800000", text(page, R.id.phoneTextOnDetailpage));
        ListView films = view(detail, R.id.sinemalarDetailListview);
        assertEquals(Arrays.asList("Ayla | 11:00 14:00 17:00", "Buz Devri | 10:00 12:00", "Zaman Yolcusu | 20:30"),
                rows(films, R.id.moviewNameTextVie, R.id.dateTextView));

        ImageView favourite = view(detail, R.id.addtoFavoriteButton);
        // getCreatedFromResId tells which drawable the button shows: favori before saving,
        // favori_eksili once saved.
        assertEquals(R.drawable.favori, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        click(favourite);
        assertEquals(R.drawable.favori_eksili, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertTrue(prefs().getString("favoriteArray", "").contains("\"salonName\":\"Cevahir (AVM)\""));

        click(view(detail, R.id.callLayout));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02123800000", call.getDataString());
        click(view(detail, R.id.mapLayout));
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The label in q is URL-encoded, so the comma becomes %2C and spaces %20 while the
        // brackets stay as they are.
        assertEquals("geo:41.0630,28.9925?q=41.0630%2C28.9925(Cevahir%20(AVM))", map.getDataString());

        // Back, then in again: the saved cinema, whose name holds brackets, is found; a tap removes it.
        click(view(detail, R.id.backLayout));
        assertTrue(shown() instanceof SinemalarFragment);
        open(cinemas(shown()), 1);
        detail = shown();
        favourite = view(detail, R.id.addtoFavoriteButton);
        assertEquals(R.drawable.favori_eksili, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        click(favourite);
        assertEquals(R.drawable.favori, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        // Removing the only favourite leaves an empty JSON array, not a missing key.
        assertEquals("[]", prefs().getString("favoriteArray", ""));

        films = view(detail, R.id.sinemalarDetailListview);
        // Row 1 is Buz Devri, whose detail page loads before its header matches.
        click(films.getAdapter().getView(1, null, films).findViewById(R.id.clicableLayout));
        assertTrue(shown() instanceof MoviesDetailFragment);
        await(() -> text(shown().getView(), R.id.moviewHeaderName).equals("Buz Devri"));
    }

    @Test
    public void cinemasLessThanAKilometreApartSortNearestFirst() throws Exception {
        // Beşiktaş Sineması is 0.8 km away and Cevahir (AVM), listed first by the server, 1.2 km.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(41.052);
        here.setLongitude(28.991);
        // Set on the application's location service before launch, so the app's first location
        // read finds it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        launch();
        // Group 1's first film is Buz Devri, and its sessions list shows the two cinemas expected
        // below.
        openSessions(1, "Buz Devri");
        // 0.8 km must come before 1.2 km, so the order depends on the fractional part of the
        // distance.
        assertEquals(Arrays.asList("Beşiktaş Sineması", "Cevahir (AVM)"), names(view(shown(), R.id.enYakinSinemalarListView)));

        tab(2);
        // The cinemas tab keeps the same nearest-first order for this location.
        assertEquals(Arrays.asList("Beşiktaş Sineması", "Cevahir (AVM)", "Kadıköy Rıhtım", "Kızılay Sineması"),
                names(cinemas(shown())));
    }

    @Test
    public void sessionsOfAFilmListItsCinemasWithHours() throws Exception {
        launch();
        // Cities must be stored before the dialog can list them.
        await(() -> prefs().contains("sehirlerJson"));
        Fragment detail = openSessions(0, "Ayla");

        Fragment sessions = shown();
        ListView list = view(sessions, R.id.enYakinSinemalarListView);
        // The middle column holds each cinema's hours for Ayla, not its address.
        List<String> all = Arrays.asList("Cevahir (AVM) | 11:00 14:00 17:00 | 3 km",
                "Kadıköy Rıhtım | 12:30 15:30 | 6.1 km", "Kızılay Sineması | 13:00 | 350.7 km");
        assertEquals(all, rows(list, ROW));
        pickCity(sessions, 2, "Ankara");
        assertEquals(Collections.singletonList("Kızılay Sineması"), names(list));
        // Beşiktaş Sineması is not in Ayla's sessions list, yet the favourites button shows it as
        // the only row.
        showsSavedFavourite(sessions, list, "Beşiktaş Sineması");
        click(view(sessions, R.id.enYakinSinemalarButton));
        assertEquals(all, rows(list, ROW));

        open(list, 1);
        assertTrue(shown() instanceof SinemalarDetailFragment);
        assertEquals("Kadıköy Rıhtım", text(shown().getView(), R.id.sinamalarDetailSalonNameTExt));
        // The back button returns to the very same sessions fragment, and its backLayout then
        // returns to the film detail.
        click(view(shown(), R.id.backButtonSinemalar));
        assertTrue(shown() == sessions);
        click(view(sessions, R.id.backLayout));
        assertTrue(shown() == detail);
    }
}
