/*
 * Opens the shop from the main screen and checks each purchase path against GameTestBase's game
 * server. The paths are: unpaid, confirmed through verifyPurchase, shop closed by back before the
 * reply, error reply, and a market other than 1. Two more cases cover a missing market app, which
 * posts a support message, and a server that stays down until the retry prompt.
 */
package elsavia.brain.game.com.piccraft;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import billing.BillingHelper;
import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.dialog.Prize_Dialog;
import elsavia.brain.game.com.piccraft.dialog.TryAgain_Dialog;
import elsavia.brain.game.com.piccraft.dialog_fragment_match.Froshgah_DF;

public class Froshgah_DFTest extends GameTestBase {

    /**
     * Idling after the dialog appears runs its queued tasks before the test clicks.
     */
    private Froshgah_DF openShop() {
        activity.findViewById(R.id.btn_shop).performClick();
        Froshgah_DF shop = waitFor(Froshgah_DF.class);
        shadowOf(getMainLooper()).idle();
        return shop;
    }

    /**
     * Marks billing as paid and sets the purchase secret that the confirming tests also pass to
     * server.confirmPurchases.
     */
    private void payWithSecret() {
        BillingHelper.setPaid(true);
        MainActivity.SCRT = "s3cret";
    }

    @Test
    public void unpaidPurchaseCreditsNothing() {
        Froshgah_DF shop = openShop();
        // Without setPaid, the click must credit nothing, send no verify request and leave the
        // shop open.
        click(shop, R.id.iv_jon_5);
        shadowOf(getMainLooper()).idle();

        assertEquals(0, client().getNewChance());
        assertTrue(server.received("verifyPurchase").isEmpty());
        assertNotNull(shown(Froshgah_DF.class));
    }

    @Test
    public void confirmedPurchaseCreditsTheItemAndAcceptAddsPoints() {
        payWithSecret();
        server.confirmPurchases("s3cret");
        Froshgah_DF shop = openShop();
        // Item t8 sells five golden tickets; the verify form carries its sku, the price "19200"
        // and market 1's name, all as strings because the request is form-encoded.
        click(shop, R.id.t8);

        Prize_Dialog prize = waitFor(Prize_Dialog.class);
        JsonObject verify = server.received("verifyPurchase").get(0);
        assertEquals("golden_ticket_5", verify.get("sku").getAsString());
        assertEquals("19200", verify.get("price").getAsString());
        assertEquals("Bazaar", verify.get("market").getAsString());
        // The credit and the balance redraw happen before the prize is accepted; accepting then
        // adds 300 points.
        assertEquals(5, client().getGoldenTicket());
        assertEquals(activity.getString(R.string.balance, 0, 0, 5, 0, 0, 0),
                ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());

        click(prize, R.id.btn_ok);
        assertEquals(300, client().getUserPoint());
    }

    @Test
    public void verifyReplyAfterBackClosedTheShopStillCredits() {
        payWithSecret();
        server.confirmPurchases("s3cret");
        Froshgah_DF shop = openShop();
        click(shop, R.id.imageView19);
        // The back key closes the shop while verification is still running, and the later reply
        // must still credit one golden ticket.
        shop.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        idleUntil(() -> shown(Froshgah_DF.class) == null && client().getGoldenTicket() == 1);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void errorAnswerCreditsNothing() {
        payWithSecret();
        Froshgah_DF shop = openShop();
        // Without confirmPurchases the server answers with an error, so the shop shows its 404
        // toast and credits nothing.
        click(shop, R.id.imageView19);

        idleUntil(() -> "پرداختی صورت نگرفته است!!(404)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, client().getGoldenTicket());
    }

    @Test
    public void otherMarketsPostTheCreditedClientThenThePurchase() {
        payWithSecret();
        MainActivity.market = 3;
        Froshgah_DF shop = openShop();
        click(shop, R.id.tv6);

        click(waitFor(Prize_Dialog.class), R.id.btn_ok);
        idleUntil(() -> !server.received("postPurchase").isEmpty());
        JsonObject stored = server.client(client().getToken());
        // Under market 3 the server must hold 45 chances and 1800 points, and the purchase record
        // names market 3.
        assertEquals(45, stored.get("newChance").getAsInt());
        assertEquals(1800, stored.get("userPoint").getAsInt());
        JsonObject purchase = server.received("postPurchase").get(0);
        assertEquals("jon_45", purchase.get("sku").getAsString());
        assertEquals("خرید45شانس تخفیفی", purchase.get("title").getAsString());
        assertEquals("Charkhone", purchase.get("market").getAsString());
    }

    @Test
    public void setupFailurePostsSupportMessageAndItemsOnlyToast() {
        BillingHelper.setMarketInstalled(false);
        Froshgah_DF shop = openShop();

        idleUntil(() -> !server.received("postMessage").isEmpty());
        // The message field and the support message's token show that the setup failure was
        // reported for this player; after that, item clicks only show a toast.
        assertEquals("بازار نصب نیست", ((TextView) shop.requireView().findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(client().getToken(), server.received("postMessage").get(0).get("token").getAsString());

        click(shop, R.id.iv_back3);
        assertEquals("لطفا  کافه بازار را نصب کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownRetriesUpToTheLimitThenRetrySendsTheMessage() throws Exception {
        BillingHelper.setMarketInstalled(false);
        MainActivity.serverUrl = closedUrl();
        openShop();

        TryAgain_Dialog tryAgain = waitFor(TryAgain_Dialog.class);
        assertEquals(MainActivity.tryCounterLimit, MainActivity.tryCounter);

        // The retry fails once more; its silent repeat finds the server back.
        click(tryAgain, R.id.btn_yes);
        // A count of 2 marks the retry's first failure; switching the URL there lets its repeat
        // send the message.
        idleUntil(() -> MainActivity.tryCounter == 2);
        MainActivity.serverUrl = server.url();
        idleUntil(() -> !server.received("postMessage").isEmpty());
        assertTrue(server.received("postMessage").get(0).get("text").getAsString().contains("isNot Instaled"));
    }
}
