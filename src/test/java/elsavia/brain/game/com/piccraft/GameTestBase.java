/*
 * Before every test, this base class starts a local HTTP game server on a free port and points
 * MainActivity's static server and purchase URLs at it. It then resets the static state of
 * MainActivity, Main and the billing helper, and builds MainActivity; after each test it closes
 * the activity and stops the server. Subclasses drive the app through helpers that pump the main
 * looper until a condition holds, find a shown fragment by class, click a view inside it, or give
 * a local URL where nothing listens.
 */
package elsavia.brain.game.com.piccraft;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import billing.BillingHelper;
import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.activity_match.Main;
import elsavia.brain.game.com.piccraft.model_match.ClientModel;
import gameserver.GameServer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game-server stand-in and MainActivity, as the app starts, with a fresh session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws IOException {
        server = new GameServer(0);
        MainActivity.serverUrl = server.url();
        MainActivity.purchaseUrl = server.url();
        // Static fields outlive each activity, so each one is reset before launch to keep one
        // test's values out of the next.
        MainActivity.tryCounter = 0;
        MainActivity.market = 1;
        MainActivity.SCRT = "";
        Main.clients2.clear();
        Main.generalInfoModels.clear();
        BillingHelper.setPaid(false);
        BillingHelper.setMarketInstalled(true);
        // setup() drives the activity through create, start, resume and visible, so it is on
        // screen before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        controller.close();
        server.stop();
    }

    /**
     * Assumes the launched app has put a client into Main.clients2, which startApp empties before
     * launch; otherwise index 0 does not exist.
     */
    protected static ClientModel client() {
        return Main.clients2.get(0);
    }

    // Runs the main looper one task at a time until the condition holds. The server answers on
    // other threads; their callbacks wait on the main looper.
    protected static void idleUntil(BooleanSupplier condition) {
        // A wall-clock limit of ten seconds, checked before each step, so a condition that never
        // holds fails the test.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out");
            // Runs one task at a time so the condition is checked after every task; when the
            // looper is empty, it sleeps 5 ms so background threads can post.
            if (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask();
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    protected <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        return null;
    }

    protected <T extends DialogFragment> T waitFor(Class<T> type) {
        // Waits for both the fragment being attached and its view being created, since click needs
        // the view.
        idleUntil(() -> shown(type) != null && shown(type).getView() != null);
        return shown(type);
    }

    protected static void click(Fragment fragment, int id) {
        View view = fragment.requireView().findViewById(id);
        view.performClick();
    }

    // An address on this machine where nothing listens.
    protected static String closedUrl() throws IOException {
        // Binding port 0 takes a free port; closing the socket on return leaves that port with no
        // listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }
}
