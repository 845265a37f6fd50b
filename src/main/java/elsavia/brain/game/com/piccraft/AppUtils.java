package elsavia.brain.game.com.piccraft;

import android.app.Activity;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

    // A short press: the view shrinks a little and springs back.
    public static void clickAnimation(View view, Activity activity) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(80);
            }
        });
    }

    public static void animateView(View view, Activity activity) {
        clickAnimation(view, activity);
    }

    // Hex SHA-256 of the text, as the server computes it to confirm a purchase.
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
