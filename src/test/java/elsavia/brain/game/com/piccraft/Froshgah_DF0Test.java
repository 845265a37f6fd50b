/*
 * Shows the Froshgah_DF0 shop directly and checks its server traffic. A paid purchase under market
 * 3 credits five tickets to the client and posts the purchase record. A failed post reporting the
 * missing market app is sent again with the same body once the server is back.
 */
package elsavia.brain.game.com.piccraft;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import org.junit.Test;

import billing.BillingHelper;
import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.dialog.Prize_Dialog;
import elsavia.brain.game.com.piccraft.dialog_fragment_match.Froshgah_DF0;

public class Froshgah_DF0Test extends GameTestBase {

    @Test
    public void paidTicketsAreCreditedAndThePurchasePosted() {
        BillingHelper.setPaid(true);
        MainActivity.market = 3;
        new Froshgah_DF0().show(activity.getSupportFragmentManager(), "Froshgah_DF0");
        Froshgah_DF0 shop = waitFor(Froshgah_DF0.class);
        // Runs queued main-looper tasks before the click, as openShop does in Froshgah_DFTest.
        shadowOf(getMainLooper()).idle();
        click(shop, R.id.iv_l_10_0_shop);

        click(waitFor(Prize_Dialog.class), R.id.btn_ok);
        idleUntil(() -> !server.received("postPurchase").isEmpty());
        // Checking 5 both locally and on the server shows that the credited client reached the
        // server, not only the purchase record.
        assertEquals(5, client().getTicket());
        assertEquals(5, server.client(client().getToken()).get("ticket").getAsInt());
        JsonObject purchase = server.received("postPurchase").get(0);
        assertEquals("ticket_5", purchase.get("sku").getAsString());
        assertEquals("خرید 5 بلیط روزانه", purchase.get("title").getAsString());
    }

    @Test
    public void aFailedPostIsRepeatedWithItsBody() throws Exception {
        BillingHelper.setMarketInstalled(false);
        MainActivity.serverUrl = closedUrl();
        new Froshgah_DF0().show(activity.getSupportFragmentManager(), "Froshgah_DF0");

        // The first post fails; its silent repeat finds the server back.
        idleUntil(() -> MainActivity.tryCounter == 2);
        MainActivity.serverUrl = server.url();
        idleUntil(() -> !server.received("postMessage").isEmpty());
        assertTrue(server.received("postMessage").get(0).get("text").getAsString().contains("isNot Instaled"));
    }
}
