/*
 * Drives the film screens of the running app under Robolectric and checks them against the films
 * the host's server sends. It covers the now-showing and coming-soon lists in each grouping, the
 * film detail page with its gallery pop-up, trailer, share and sessions links, and leaving a
 * detail page before or without its data. It also covers the trailer player on its own. The lists
 * and the detail page fill in after their downloads finish, so each test waits on a visible
 * change, either an adapter being set or replaced or a text appearing, before it asserts.
 */
package com.dravedor.sinematrix.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dravedor.sinematrix.AppHost;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.activity.VideoPlayerActivity;
import com.dravedor.sinematrix.adapter.ImageAdapterForPop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilmsTest extends AppHost {

    /**
     * Waits until the fragment has set an adapter, so callers read the groups only after the films
     * have loaded.
     */
    private ExpandableListView list(Fragment fragment) throws Exception {
        ExpandableListView list = view(fragment, R.id.expandableListView);
        await(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    /**
     * A grouping button installs a new adapter rather than changing the old one, so the wait
     * compares identity with the adapter held before the click; a grouping that reused the same
     * adapter object would never satisfy it.
     */
    private void regroup(Fragment fragment, ExpandableListView list, int button) throws Exception {
        ExpandableListAdapter before = list.getExpandableListAdapter();
        click(view(fragment, button));
        await(() -> list.getExpandableListAdapter() != before);
    }

    @Test
    public void nowShowingGroupsByWeekNameRatingAndGenre() throws Exception {
        launch();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        ExpandableListView list = list(fragment);
        java.util.List<String> byWeek = Arrays.asList("Bu Hafta: Ayla, Kelebek",
                "Geçen Hafta: Buz Devri, Zaman Yolcusu", "3 Hafta Önce: 300");
        assertEquals(byWeek, groups(list));

        regroup(fragment, list, R.id.shortByWords);
        // Groups take a title's first letter, and titles starting with a digit go to "0-9", placed
        // last: "300" comes after "Z".
        assertEquals(Arrays.asList("A: Ayla", "B: Buz Devri", "K: Kelebek", "Z: Zaman Yolcusu", "0-9: 300"),
                groups(list));
        // Groups by whole rating points: Ayla, rated 8.4 on its detail page, falls under "8 +".
        java.util.List<String> byRating = Arrays.asList("8 +: Ayla", "7 +: Kelebek, Buz Devri", "6 +: 300",
                "5 +: Zaman Yolcusu");
        regroup(fragment, list, R.id.shortByPoint);
        assertEquals(byRating, groups(list));
        regroup(fragment, list, R.id.shortByType);
        // A film with several genres appears in each of them, so Buz Devri is under both Komedi
        // and Animasyon, and the groups list more entries than there are films.
        assertEquals(Arrays.asList("Dram: Ayla, Kelebek", "Komedi: Buz Devri", "Macera: Zaman Yolcusu",
                "Animasyon: Buz Devri", "Gerilim: Zaman Yolcusu", "Mistik: Kelebek", "Aksiyon: 300"), groups(list));

        // A second visit takes the grouping from the cache and labels it the same.
        regroup(fragment, list, R.id.shortByPoint);
        assertEquals(byRating, groups(list));
        // Going back to date grouping must reproduce exactly the labels the list showed at launch.
        regroup(fragment, list, R.id.shortByDate);
        assertEquals(byWeek, groups(list));
    }

    @Test
    public void comingSoonGroupsByWeeksToReleaseNameRatingAndGenre() throws Exception {
        launch();
        // Switches to the second tab, the coming-soon list; shown() then gives the fragment now
        // displayed there.
        tab(1);
        Fragment fragment = shown();
        ExpandableListView list = list(fragment);
        assertEquals(Arrays.asList("Gelecek Hafta: Çığlık", "1 Hafta Sonra : Aşk Tesadüfleri Sever",
                "3 Hafta Sonra: Suç Ortakları"), groups(list));

        java.util.List<String> byName = Arrays.asList("A: Aşk Tesadüfleri Sever", "Ç: Çığlık", "S: Suç Ortakları");
        java.util.List<String> byRating = Arrays.asList("7 +: Suç Ortakları", "6 +: Aşk Tesadüfleri Sever, Çığlık");
        java.util.List<String> byGenre = Arrays.asList("Komedi: Aşk Tesadüfleri Sever", "Korku: Çığlık",
                "Romantik: Aşk Tesadüfleri Sever", "Suç: Suç Ortakları", "Aksiyon: Suç Ortakları");
        // The second pass of each grouping must give the same labels as the first.
        for (int visit = 0; visit < 2; visit++) {
            regroup(fragment, list, R.id.shortByWords);
            assertEquals(byName, groups(list));
            regroup(fragment, list, R.id.shortByPoint);
            assertEquals(byRating, groups(list));
            regroup(fragment, list, R.id.shortByType);
            assertEquals(byGenre, groups(list));
        }
        // After the loop the genre grouping is shown, so group 3 is "Suç" and its child 0 is Suç
        // Ortakları; a row built with no view to reuse still carries the click target.
        click(list.getExpandableListAdapter().getChildView(3, 0, false, null, list).findViewById(R.id.clicableLayout));
        assertTrue(shown() instanceof MoviesDetailFragment);
        // The detail page fills its header only after its own download, hence the wait.
        await(() -> text(shown().getView(), R.id.moviewHeaderName).equals("Suç Ortakları"));
    }

    @Test
    public void filmDetailShowsTheFilmAndItsLinks() throws Exception {
        launch();
        ExpandableListView list = list(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent));
        // In the launch grouping, group 0 is "Bu Hafta" and its child 0 is Ayla.
        click(list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.clicableLayout));
        Fragment detail = shown();
        assertTrue(detail instanceof MoviesDetailFragment);
        View page = detail.getView();
        await(() -> text(page, R.id.moviewHeaderName).length() > 0);
        assertEquals("Ayla", text(page, R.id.moviewHeaderName));
        assertEquals("Dram", text(page, R.id.turtextViewOnDetail));
        // The release date is checked only for its dd-MM-yyyy shape, not for a fixed day.
        assertTrue(text(page, R.id.vizyonDateTextView).matches("\\d\\d-\\d\\d-\\d{4}"));
        assertEquals("Can Ulkay", text(page, R.id.yonetmentextView));
        assertEquals("Çetin Tekindor, İsmail Hacıoğlu", text(page, R.id.oyunculartextView));
        assertEquals("Kore Savaşı'nda bir askerin bulduğu küçük kızla dostluğu.", text(page, R.id.konusuTextView));
        assertEquals("8.4", text(page, R.id.raitingHeader));

        // Gallery: three images; tapping the second opens the pop-up gallery at it.
        ViewPager gallery = view(detail, R.id.viewPager);
        assertEquals(3, gallery.getAdapter().getCount());
        // Measuring and laying out at 480 by 320 makes the pager place its pages side by side,
        // page i starting at i times 480, so the child whose left edge is 480 is the second page.
        int exactly = View.MeasureSpec.EXACTLY;
        gallery.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(320, exactly));
        gallery.layout(0, 0, 480, 320);
        // Stays null if the pager built no second page, and the click below then fails.
        View second = null;
        for (int i = 0; i < gallery.getChildCount(); i++) {
            if (gallery.getChildAt(i).getLeft() == 480) second = gallery.getChildAt(i);
        }
        click(second.findViewById(R.id.slidingImageVIew));
        AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popUp.isShowing());
        ViewPager popPager = (ViewPager) popUp.findViewById(R.id.viewPager2);
        assertTrue(popPager.getAdapter() instanceof ImageAdapterForPop);
        assertEquals(3, popPager.getAdapter().getCount());
        // The pop-up opens at index 1, the second image, counted from zero.
        assertEquals(1, popPager.getCurrentItem());
        click(popUp.findViewById(R.id.closeArrayButton));
        assertFalse(popUp.isShowing());

        // The trailer area starts the player activity and passes it the trailer address as
        // "videoUrl".
        click(view(detail, R.id.fragmanlayout));
        Intent trailer = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals(server.getBase() + "/trailer/201.mp4", trailer.getStringExtra("videoUrl"));

        // Sharing goes through a chooser that wraps a plain-text ACTION_SEND intent.
        click(view(detail, R.id.socialButton));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        // The sessions page heads itself with the film's original title.
        click(view(detail, R.id.seanslarLayout));
        Fragment sessions = shown();
        assertTrue(sessions instanceof SinemalarForSeans);
        assertEquals("Ayla: The Daughter of War", text(sessions.getView(), R.id.textView2));

        click(view(sessions, R.id.backLayout));
        // Back from sessions must return the same detail fragment instance, not a new one.
        assertTrue(shown() == detail);
        click(view(detail, R.id.imageButton2));
        // Leaving the detail page leaves no fragment shown in that place.
        assertNull(shown());
    }

    @Test
    public void filmDetailLeftBeforeItLoadsOrNotLoadedStaysUsable() throws Exception {
        launch();
        ExpandableListView list = list(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent));
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.clicableLayout);
        java.util.List<Runnable> downloads = new ArrayList<>();
        // From here on AsyncTasks are queued in downloads instead of run, so the test decides when
        // each download happens; index 0 is the first click's download and index 1 the second's,
        // which holds only if each click starts exactly one task.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);

        // Back before the film arrives: it arrives to a page no longer shown.
        click(row);
        click(view(shown(), R.id.imageButton2));
        assertNull(shown());
        // The download finishes after its page is gone; idle() then delivers the result on the
        // main looper, and the test passes only if nothing throws.
        downloads.get(0).run();
        idle();

        // A failed download leaves the page empty: the trailer area opens nothing, the sessions open.
        System.setProperty("sinematrix.server", "http://127.0.0.1:1");
        click(row);
        Fragment detail = shown();
        downloads.get(1).run();
        idle();
        click(view(detail, R.id.fragmanlayout));
        // With no film loaded, the trailer area starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(view(detail, R.id.seanslarLayout));
        assertTrue(shown() instanceof SinemalarForSeans);
    }

    @Test
    public void trailerPlayerPlaysItsUrlAndCloses() {
        Intent intent = new Intent().putExtra("videoUrl", server.getBase() + "/trailer/201.mp4");
        // setup() takes the activity through create, start and resume, so the video is set and
        // started before the checks.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        android.widget.VideoView video = (android.widget.VideoView) player.findViewById(R.id.videoView);
        assertEquals(server.getBase() + "/trailer/201.mp4", shadowOf(video).getVideoURIString());
        // START shows that playback was requested, not only that the address was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        click(player.findViewById(R.id.closeMediaText));
        assertTrue(player.isFinishing());
    }
}
