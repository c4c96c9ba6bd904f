/*
 * Unit tests for the film groupings in DataUtils: by weeks since release and until release, by
 * initial letter, by rating bucket and by genre. Films are built with release dates relative to
 * today and formatted with DataUtils.dateFormat, so the expected groups hold on whatever day the
 * tests run. Each grouping is checked as a list of Group through names, and the matching map is
 * checked through size.
 */
package com.dravedor.sinematrix.Utilities;

import com.dravedor.sinematrix.DTO.Group;
import com.dravedor.sinematrix.DTO.Movies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {
    private final DataUtils utils = new DataUtils();

    /**
     * releaseDays is added to today's date, so negative values give past releases; for example -9
     * means nine days ago.
     */
    private static Movies film(String title, String rating, String genres, int releaseDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, releaseDays);
        Movies movies = new Movies();
        movies.setMoviewTitle(title);
        movies.setRaiting(rating);
        movies.setKategory(genres);
        // Written in the same pattern DataUtils declares, so the date text matches that format.
        movies.setRelaseDate(new SimpleDateFormat(DataUtils.dateFormat).format(day.getTime()));
        return movies;
    }

    private static List<Movies> films(Movies... films) {
        return new ArrayList<>(Arrays.asList(films));
    }

    /** "name: title, title" for each group, in order. */
    private static List<String> names(List<Group> groups) {
        List<String> names = new ArrayList<>();
        for (Group group : groups) {
            StringBuilder line = new StringBuilder(group.getGroupName() + ":");
            // Unlike AppHost.groups, titles here are separated by single spaces, e.g. "7:
            // YediDokuz YediSıfır Yedi".
            for (Movies movies : group.getMovieses()) line.append(" ").append(movies.getMoviewTitle());
            names.add(line.toString());
        }
        return names;
    }

    private static int size(Map<String, List<Movies>> map, String key) {
        // A missing key counts as zero, so an absent bucket and an empty one look the same.
        return map.containsKey(key) ? map.get(key).size() : 0;
    }

    @Test
    public void groupsByWeeksSinceAndUntilRelease() {
        // Expected weeks count whole weeks of days: 9 days ago is week 1 and 23 days ago week 3,
        // and the empty week 2 gets no group.
        List<Movies> films = films(film("Dün", "7", "Dram", -1), film("Geçen", "7", "Dram", -9),
                film("Eski", "7", "Dram", -23), film("Yarın", "7", "Dram", 2), film("Sonra", "7", "Dram", 10));
        // Past weeks: a film a few days ahead shares week 0; one further ahead falls in no week.
        assertEquals(Arrays.asList("0: Dün Yarın", "1: Geçen", "3: Eski"),
                names(utils.tarihSiralama(films, DataUtils.tarihListesi())));
        assertEquals(1, size(utils.tariheGoreSiralama(films, DataUtils.tarihListesi()), "1"));
        // Looking ahead, Sonra at +10 days lands in week 1, and the films released more than a
        // week ago are left out.
        assertEquals(Arrays.asList("0: Dün Yarın", "1: Sonra"),
                names(utils.gelecekTarihSiralama(films, DataUtils.tarihListesi())));
        assertEquals(2, size(utils.gelecekTariheGoreSiralama(films, DataUtils.tarihListesi()), "0"));
        // oldDate is given the current time in milliseconds as a string and must give the same
        // value as now().
        assertEquals(DataUtils.now(), DataUtils.oldDate("" + System.currentTimeMillis()));
    }

    @Test
    public void groupsByInitialWithDigitsLast() {
        List<Movies> films = films(film("Zaman", "7", "Dram", 0), film("300", "7", "Dram", 0),
                film("Ayla", "7", "Dram", 0), film("Çığlık", "7", "Dram", 0), film("İnci", "7", "Dram", 0),
                film("qwerty", "7", "Dram", 0));
        // Ç and İ get groups of their own in alphabet order, titles starting with a digit come
        // last under 0-9, and qwerty is expected in no group.
        assertEquals(Arrays.asList("A: Ayla", "Ç: Çığlık", "İ: İnci", "Z: Zaman", "0-9: 300"),
                names(utils.alfabetikSiralamaGroup(films, DataUtils.harfListesi())));
        assertEquals(1, size(utils.alfabetikSiralama(films, DataUtils.harfListesi()), "Ç"));
    }

    @Test
    public void groupsByRatingBucketIncludingWholeRatings() {
        List<Movies> films = films(film("Yedi", "7", "Dram", 0), film("YediSıfır", "7.0", "Dram", 0),
                film("YediDokuz", "7.9", "Dram", 0), film("Sekiz", "8.4", "Dram", 0), film("Düşük", "1.5", "Dram", 0));
        // Ratings group by their whole part, so 7, 7.0 and 7.9 all go to 7; the 8 bucket comes
        // first, 7.9 is listed before 7.0 and 7, and 1.5 gets no group.
        assertEquals(Arrays.asList("8: Sekiz", "7: YediDokuz YediSıfır Yedi"),
                names(utils.puanSiralama(films, DataUtils.puanListesi())));
        Map<String, List<Movies>> map = utils.puanaGoreSiralama(films, DataUtils.puanListesi());
        assertEquals(3, size(map, "7"));
        assertFalse(map.containsKey("1"));
    }

    @Test
    public void groupsByGenreOncePerGenre() {
        List<Movies> films = films(film("Kelebek", "7", "Mistik, Dram", -3), film("Buz", "7", "Komedi", -1));
        // "Mistik, Dram" is split into two genres, so Kelebek appears under both, and the groups
        // are expected in the order Dram, Komedi, Mistik.
        assertEquals(Arrays.asList("Dram: Kelebek", "Komedi: Buz", "Mistik: Kelebek"),
                names(utils.kategorySiralama(films, DataUtils.kategoryListesi())));
        assertEquals(1, size(utils.kategoriyeGoreSiralama(films, DataUtils.kategoryListesi()), "Mistik"));
    }
}
