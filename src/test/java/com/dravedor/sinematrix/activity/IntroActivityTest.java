/*
 * Tests IntroActivity's start-up. With the DataServer answering, it shows its version, stores the
 * films and cinemas JSON in preferences, starts MainActivity and finishes. With a server that
 * fails, it keeps asking without a new request queue and without leaving the screen. After a
 * recreate, only the new instance finishes once the server answers again.
 */
package com.dravedor.sinematrix.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravedor.sinematrix.AppHost;
import com.dravedor.sinematrix.MainActivity;
import com.dravedor.sinematrix.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroActivityTest extends AppHost {

    @Test
    public void storesFilmsAndCinemasThenOpensMain() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) intro.findViewById(R.id.tvVersion)).getText().toString());
        // peek leaves the intent in place, so getNextStartedActivity can take it just below.
        await(() -> shadowOf(intro).peekNextStartedActivity() != null);

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(prefs().getString("moviesJson", "").contains("\"titleMovie\":\"Ayla\""));
        assertTrue(prefs().getString("salonlarJson", "").contains("\"nameTheatre\":\"Cevahir (AVM)\""));
    }

    @Test
    public void asksAgainWhileTheServerFails() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // The first request is never answered; it times out after five seconds.
            if (requests.incrementAndGet() == 1) return;
            // Every later request gets status 500, with -1 meaning no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // serverUrl reads this property on each call, so from now on every request goes to the
        // failing server.
        System.setProperty("sinematrix.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
            IntroActivity intro = controller.get();
            long dispatchers = dispatchers();
            // The first wait is not asserted; it only lets the timed-out first request and the
            // first retry go by.
            StartApp.idleUntil(() -> requests.get() >= 2);
            assertTrue(StartApp.idleUntil(() -> requests.get() >= 3));
            // Retries must reuse the request queue, because a new one would add dispatcher
            // threads.
            assertTrue(dispatchers() <= dispatchers);
            assertNull(shadowOf(intro).getNextStartedActivity());
            assertFalse(intro.isFinishing());
            assertEquals("", prefs().getString("moviesJson", ""));

            // Turned while it asks, the new screen alone goes on once the server answers.
            controller.recreate();
            // server.getBase() points the app back at the answering DataServer.
            System.setProperty("sinematrix.server", server.getBase());
            await(() -> controller.get().isFinishing());
            // Twenty rounds of 50 ms of looper time, with short real sleeps for the network
            // threads, give any late work on the old instance time to run before it is checked.
            for (int tick = 0; tick < 20; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertFalse(intro.isFinishing());
        } finally {
            // Stopped with no delay inside finally, so the port is freed even when an assertion
            // fails.
            failing.stop(0);
        }
    }
}
