/*
 * Checks that the balance text starts with every value at zero and shows new coin, golden-ticket
 * and point values after a "Sign" broadcast.
 */
package elsavia.brain.game.com.piccraft;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends GameTestBase {

    @Test
    public void balanceFollowsSign() {
        TextView balance = activity.findViewById(R.id.tv_balance);
        assertEquals(activity.getString(R.string.balance, 0, 0, 0, 0, 0, 0), balance.getText().toString());

        client().setCoin(7);
        client().setGoldenTicket(2);
        client().setUserPoint(300);
        activity.sendBroadcast(new Intent("Sign"));
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // text is read.
        shadowOf(getMainLooper()).idle();

        // The values 7, 2 and 300 fill the first, third and fifth format arguments; the other
        // three stay 0.
        assertEquals(activity.getString(R.string.balance, 7, 0, 2, 0, 300, 0), balance.getText().toString());
    }
}
