/*
 * Checks MainActivity end to end against the DataServer. The first test checks that the ad view
 * and tab host are laid out, that news and cities are fetched into preferences, that a resume
 * starts no new request queue, that each tab shows its fragment and that back on the first tab
 * keeps the activity open. The second test opens a news row's detail page and goes back to the
 * list.
 */
package com.dravedor.sinematrix;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dravedor.sinematrix.fragment.GelecekFilmlerFragment;
import com.dravedor.sinematrix.fragment.HaberlerDetailFragment;
import com.dravedor.sinematrix.fragment.SinemaHaberleriFragment;
import com.dravedor.sinematrix.fragment.SinemalarFragment;
import com.dravedor.sinematrix.fragment.VizyondakiFilmlerFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppHost {

    @Test
    public void tabsShowTheirFragmentsAndNewsAndCitiesAreFetched() throws Exception {
        launch();
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        assertTrue(main.findViewById(android.R.id.tabhost).getHeight() > 0);
        assertTrue(main.findViewById(android.R.id.tabs).getHeight() > 0);
        // Only the cities are awaited; the news check right after assumes the news were stored no
        // later than the cities.
        await(() -> prefs().contains("sehirlerJson"));
        assertTrue(prefs().getString("haberlerJson", "").contains("Festival programı açıklandı"));
        // Cities are stored as a JSON array of names, in the server's order.
        assertEquals("[\"İstanbul(Avrupa)\",\"İstanbul(Anadolu)\",\"Ankara\"]", prefs().getString("sehirlerJson", ""));
        // A resume fetches the news again through the same request queue.
        long dispatchers = dispatchers();
        controller.pause().resume();
        // At most equal: a resume that built a new request queue would add four more dispatcher
        // threads.
        assertTrue(dispatchers() <= dispatchers);

        tab(1);
        assertTrue(shown() instanceof GelecekFilmlerFragment);
        tab(2);
        assertTrue(shown() instanceof SinemalarFragment);
        tab(3);
        assertTrue(shown() instanceof SinemaHaberleriFragment);
        tab(0);
        Fragment nowShowing = shown();
        assertTrue(nowShowing instanceof VizyondakiFilmlerFragment);

        // Back on the first tab, with nothing stacked, neither finishes the activity nor replaces
        // the fragment instance.
        main.onBackPressed();
        idle();
        assertFalse(main.isFinishing());
        assertSame(nowShowing, shown());
    }

    @Test
    public void newsListOpensAnItemAndGoesBack() throws Exception {
        launch();
        await(() -> prefs().contains("haberlerJson"));
        tab(3);
        ListView list = view(shown(), R.id.haberlerListView);
        assertEquals(Arrays.asList(
                "Festival programı açıklandı | Bu yılki film festivali 40 filmle perde açıyor.",
                "Yerli filmlere seyirci rekoru | Hafta sonu gişesinde ilk beş filmin dördü yerli yapım oldu.",
                "Açık hava sinemaları başlıyor | Yaz boyunca parklarda ücretsiz gösterimler yapılacak."),
                rows(list, R.id.title, R.id.body));

        // The tap goes to the click view inside row 1, so the second news item's detail opens.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.click));
        Fragment detail = shown();
        assertTrue(detail instanceof HaberlerDetailFragment);
        assertEquals("Yerli filmlere seyirci rekoru", text(detail.getView(), R.id.headerText));
        assertEquals("Hafta sonu gişesinde ilk beş filmin dördü yerli yapım oldu.", text(detail.getView(), R.id.bodyText));

        click(view(detail, R.id.backLayout));
        // The detail's back layout returns to the news list fragment.
        assertTrue(shown() instanceof SinemaHaberleriFragment);
    }
}
