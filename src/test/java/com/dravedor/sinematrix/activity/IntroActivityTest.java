package com.dravedor.sinematrix.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dravedor.sinematrix.AppHost;
import com.dravedor.sinematrix.MainActivity;
import com.dravedor.sinematrix.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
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
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("sinematrix.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
            assertTrue(StartApp.idleUntil(() -> requests.get() >= 3));
            assertNull(shadowOf(intro).getNextStartedActivity());
            assertFalse(intro.isFinishing());
            assertEquals("", prefs().getString("moviesJson", ""));
        } finally {
            failing.stop(0);
        }
    }
}
