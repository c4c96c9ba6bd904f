// The start of the app here, with Robolectric as its Android host: it starts the stand-in data
// server, points the app at it, gives the device a network location in İstanbul, launches
// IntroActivity, then the MainActivity it asks for, and prints the now-showing groups and films.
// Run it with: mvn test -Dtest=StartApp   (other data: -Dsinematrix.data=FOLDER)
package stub;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.MainActivity;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the stand-in server, sets "sinematrix.server" to it and puts the device in İstanbul. */
    public static DataServer host() throws IOException {
        DataServer server = new DataServer(new File(System.getProperty("sinematrix.data", "stubs/data")));
        System.setProperty("sinematrix.server", server.getBase());
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(41.0369);
        here.setLongitude(28.9850);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        return server;
    }

    /** Runs the main looper and the clock until done holds, for ten seconds at most. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Launches IntroActivity and then the MainActivity that it asks for. */
    public static ActivityController<MainActivity> launch() throws InterruptedException {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        if (!idleUntil(() -> shadowOf(intro).peekNextStartedActivity() != null)) {
            throw new IllegalStateException("IntroActivity did not open MainActivity");
        }
        Intent next = shadowOf(intro).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void start() throws Exception {
        DataServer server = host();
        try {
            MainActivity main = launch().get();
            ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expandableListView);
            idleUntil(() -> list.getExpandableListAdapter() != null);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            System.out.println("Vizyondaki filmler:");
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                TextView header = (TextView) adapter.getGroupView(g, true, null, list);
                System.out.println(header.getText());
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    System.out.println("    " + ((Movies) adapter.getChild(g, c)).getMoviewTitle());
                }
            }
        } finally {
            server.stop();
        }
    }
}
