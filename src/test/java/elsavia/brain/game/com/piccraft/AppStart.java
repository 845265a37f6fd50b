/*
 * Runs MainActivity through its whole start under Robolectric with native graphics, while a
 * GameServer listens on the port of R.string.server_url, the URL the activity reads. It prints the
 * balance text and both button labels. It then lays the window out at a fixed size, draws it into
 * a bitmap and saves it as a PNG. The server is stopped in finally even when a step throws.
 */
package elsavia.brain.game.com.piccraft;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import elsavia.brain.game.com.piccraft.activity.MainActivity;
import gameserver.GameServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: runs MainActivity under Robolectric with the game-server stand-in at the
 * address of R.string.server_url, prints the main screen and writes it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // Only the port is taken from the URL, so the server listens where MainActivity's
        // serverUrl points.
        GameServer server = new GameServer(URI.create(url).getPort());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            System.out.println("Game server stand-in: " + server.url());
            System.out.println("Main screen:\n" + ((TextView) activity.findViewById(R.id.tv_balance)).getText());
            System.out.println("[" + ((TextView) activity.findViewById(R.id.btn_avatar)).getText() + "] ["
                    + ((TextView) activity.findViewById(R.id.btn_shop)).getText() + "]");

            View decor = activity.getWindow().getDecorView();
            // EXACTLY specs force a 480 by 800 pixel layout whatever the views request, matching
            // the bitmap size so nothing is cut off or left blank.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // A relative path, so the file lands in the target folder under the working directory,
            // which must already exist.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Written: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
