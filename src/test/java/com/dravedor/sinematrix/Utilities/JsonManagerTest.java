/*
 * Tests how JsonManager parses film lists, a single film's detail, cinemas with their distance
 * from the device, news and cities. The film helper builds one film object carrying the fields the
 * list parsers read, varying only id, title and status; other tests add fields by replacing its
 * closing brace. Malformed input is expected to keep the items parsed before the failure rather
 * than throw.
 */
package com.dravedor.sinematrix.Utilities;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dravedor.sinematrix.DTO.CinemaDaily;
import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.DTO.Sinemalar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsonManagerTest {
    private final JsonManager manager = new JsonManager();

    private static String film(String id, String title, String status) {
        // The object's only closing brace is its last character, which is why replace("}", ...)
        // can add fields just inside it.
        return "{\"coverUrlMovie\":\"c\",\"genresMovie\":\"Dram\",\"id\":\"" + id + "\",\"idMovie\":\"" + id
                + "\",\"productionYearMovie\":\"2017\",\"ratingMovie\":\"7.5\",\"releaseDateMovie\":\"01-01-2020\","
                + "\"statusMovie\":\"" + status + "\",\"titleMovie\":\"" + title + "\",\"titleOriginalMovie\":\"O\"}";
    }

    private static List<String> titles(List<Movies> movies) {
        List<String> titles = new ArrayList<>();
        for (Movies m : movies) titles.add(m.getMoviewTitle());
        return titles;
    }

    @Test
    public void filmListsKeepShowingOrComingFilmsByStatus() {
        String json = "{\"response\":[" + film("1", "Ayla", "R") + "," + film("2", "Çığlık", "U") + ","
                + film("3", "Kelebek", "R") + "]}";
        // moviewListNew keeps the two status R films and moviewListNewGelecek the single status U
        // film, each in the server's order, with null passed as the second argument.
        assertEquals(Arrays.asList("Ayla", "Kelebek"), titles(manager.moviewListNew(json, null).getOldMoview()));
        assertEquals(Arrays.asList("Çığlık"), titles(manager.moviewListNewGelecek(json, null).getOldMoview()));
    }

    @Test
    public void singleFilmParserReadsDetailAndShowtimes() {
        // replace works on the film string alone, so its single closing brace becomes the extra
        // fields; the braces inside the added text are left as written.
        String json = "{\"response\":[" + film("7", "Ayla", "R").replace("}", ",\"director\":\"Can\","
                + "\"galleryArray\":[\"g1\",\"g2\"],\"photoCount\":\"2\",\"plotMovie\":\"P\",\"mainCastMovie\":\"C\","
                + "\"trailersMovie\":[{\"urlTrailer\":\"t.mp4\"}],\"theatres\":\"Cevahir\",\"showtimesMovie\":"
                + "[{\"hoursShowtime\":[\"11:00\",\"14:00\"],\"typeShowtime\":\"2D\",\"theatreShowtime\":\"Cevahir\"}]}")
                + "]}";
        Movies movies = manager.singleMoviesParser(json);
        assertEquals("Ayla", movies.getMoviewTitle());
        assertEquals("Can", movies.getYonetmen());
        assertEquals(Arrays.asList("g1", "g2"), movies.getGaleryArray());
        assertEquals("t.mp4", movies.getTrailerMovies());
        assertEquals("Cevahir", movies.getSalonListesi().get(0).getTheatreShowtime());
        assertEquals(Arrays.asList("11:00", "14:00"), movies.getSalonListesi().get(0).getShowTimes());
        // singleMoviesParser2 reads the same JSON but is expected to leave the showtimes list
        // empty.
        assertEquals(0, manager.singleMoviesParser2(json).getSalonListesi().size());
        // A film without a trailer is read all the same.
        String noTrailer = json.replace("{\"urlTrailer\":\"t.mp4\"}", "");
        assertEquals("Ayla", manager.singleMoviesParser(noTrailer).getMoviewTitle());
        // With the array empty, the second parser gives an empty trailer string.
        assertEquals("", manager.singleMoviesParser2(noTrailer).getTrailerMovies());
    }

    @Test
    public void cinemasCarryTheirDistanceFromTheDevice() {
        // An activity is built only to reach the location service, whose shadow starts with no
        // last known location.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // movieList holds one film whose hoursShowtime is a single space-separated string, read
        // into the cinema's first movie entry.
        String cinema = "{\"nameTheatre\":\"Cevahir (AVM)\",\"addressTheatre\":\"A\",\"locationTheatre\":\"41.0630,28.9925\","
                + "\"idTheatre\":\"1\",\"cityTheatre\":\"İstanbul(Avrupa)\",\"telephoneTheatre\":\"212\",\"movies\":\"201\","
                + "\"movieList\":[" + film("201", "Ayla", "R").replace("}", ",\"hoursShowtime\":\"11:00 14:00\"}") + "]}";
        // broken has a location value with no comma-separated coordinates.
        String broken = cinema.replace("41.0630,28.9925", "kuzey");
        // With no location known yet, the cinemas are read with no distance.
        assertEquals(0, manager.sinemalarList("[" + cinema + "," + cinema + "]", activity).get(1).getDistance(), 0);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(41.0369);
        here.setLongitude(28.9850);
        // From here on, getLastKnownLocation for the network provider returns this location.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        List<Sinemalar> cinemas = manager.sinemalarList("[" + cinema + "," + broken + "," + cinema + "]", activity);

        // The cinema with a broken location ends the list; the one read before it stays.
        assertEquals(1, cinemas.size());
        // From 41.0369,28.9850 to 41.0630,28.9925 is about 2.90 km north and 0.63 km east, so
        // sqrt(2.90² + 0.63²) is about 2.97 km.
        assertEquals(2.97, cinemas.get(0).getDistance(), 0.05);
        assertEquals("11:00 14:00", cinemas.get(0).getMoviesList().get(0).getHours());
    }

    @Test
    public void malformedInputKeepsWhatWasReadBeforeTheFailure() {
        // Renaming the second film's titleMovie key makes it unreadable, so Ayla, read before it,
        // is kept and Kelebek, after it, is dropped.
        String json = "{\"response\":[" + film("1", "Ayla", "R") + "," + film("2", "Buz", "R").replace("\"titleMovie\"", "\"x\"")
                + "," + film("3", "Kelebek", "R") + "]}";
        assertEquals(Arrays.asList("Ayla"), titles(manager.moviewListNew(json, null).getOldMoview()));
        // The JSON literal null gives an empty list, not an exception.
        assertEquals(0, manager.moviewListNew("null", null).getOldMoview().size());

        // Positions 1, 2 and 3 of each array become title, body and image URL, as the asserts
        // below show; the short second array is dropped.
        List<CinemaDaily> news = manager.haberlerListesi("[[\"1\",\"Festival\",\"Metin\",\"u.png\"],[\"2\",\"Yarım\"]]");
        assertEquals(1, news.size());
        assertEquals("Festival", news.get(0).getTitle());
        assertEquals("Metin", news.get(0).getBody());
        assertEquals("u.png", news.get(0).getImageUrl());
        // Text that is not JSON gives an empty city list.
        assertEquals(0, manager.cityList("<html>").size());
    }
}
