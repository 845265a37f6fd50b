/*
 * Drives the avatar picker from the main screen's button against GameTestBase's game server. It
 * checks what reaches the server, the broadcasts and the balance text. The cases cover a pick, the
 * single-checkbox rule, a reply arriving after the picker closed, a send with nothing chosen, and
 * a server that stays down until the retry prompt.
 */
package elsavia.brain.game.com.piccraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.dialog.Progress_Dialog;
import elsavia.brain.game.com.piccraft.dialog.TryAgain_Dialog;
import elsavia.brain.game.com.piccraft.dialog_fragment_match.Avatar_DF;

public class Avatar_DFTest extends GameTestBase {
    /**
     * The checkbox ids in avatar order, so BOXES[i] is box ch i.
     */
    private static final int[] BOXES = {R.id.ch0, R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4, R.id.ch5, R.id.ch6,
            R.id.ch7, R.id.ch8, R.id.ch9, R.id.ch10, R.id.ch11, R.id.ch12};

    /**
     * Clicks the main screen's button instead of showing the dialog directly, so MainActivity's
     * click listener is exercised too.
     */
    private Avatar_DF openPicker() {
        activity.findViewById(R.id.btn_avatar).performClick();
        return waitFor(Avatar_DF.class);
    }

    @Test
    public void choosingAnImagePostsTheClientAndCloses() {
        Avatar_DF picker = openPicker();
        click(picker, R.id.iv7);
        idleUntil(() -> shown(Avatar_DF.class) == null);

        // Choosing image iv7 must store avatar 7 on the server, send an "Avatar" broadcast
        // carrying 7, and make MainActivity's receiver redraw the balance with 7 as its last
        // value.
        assertEquals(7, server.client(client().getToken()).get("avatar").getAsInt());
        Intent avatar = null;
        // The loop keeps the last matching intent, so only the latest "Avatar" broadcast is
        // checked.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (sent.getAction().equals("Avatar"))
                avatar = sent;
        assertEquals(7, avatar.getIntExtra("Avatar", -1));
        assertEquals(activity.getString(R.string.balance, 0, 0, 0, 0, 0, 7),
                ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void afterAvatarZeroOnlyTheChosenBoxStaysChecked() {
        Avatar_DF picker = openPicker();
        // A fresh client has avatar 0, so ch0 is checked when the picker opens.
        assertTrue(((CheckBox) picker.requireView().findViewById(R.id.ch0)).isChecked());

        click(picker, R.id.ch5);

        for (int i = 0; i < BOXES.length; i++)
            assertEquals("ch" + i, i == 5, ((CheckBox) picker.requireView().findViewById(BOXES[i])).isChecked());
        idleUntil(() -> shown(Avatar_DF.class) == null);
    }

    @Test
    public void replyAfterThePickerClosedStillStoresTheAvatar() {
        Avatar_DF picker = openPicker();
        click(picker, R.id.iv4);
        click(picker, R.id.iv_close);

        // Waits for the progress dialog to close and for the post to land, since closing the
        // picker must not stop the request.
        idleUntil(() -> shown(Progress_Dialog.class) == null && !server.received("updateClient2").isEmpty());
        assertEquals(4, server.client(client().getToken()).get("avatar").getAsInt());
    }

    @Test
    public void sendWithNothingCheckedPostsNothing() {
        // 13 matches no box in BOXES, so the picker opens with nothing checked.
        client().setAvatar(13);
        Avatar_DF picker = openPicker();

        click(picker, R.id.tv_send);
        shadowOf(getMainLooper()).idle();

        assertEquals("لطفا یکی از آواتار ها را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        assertNull(shown(Progress_Dialog.class));
        assertTrue(server.received("updateClient2").isEmpty());
    }

    @Test
    public void serverDownRetriesUpToTheLimitThenRetryDeliversTheClient() throws Exception {
        MainActivity.serverUrl = closedUrl();
        Avatar_DF picker = openPicker();
        click(picker, R.id.iv3);

        TryAgain_Dialog tryAgain = waitFor(TryAgain_Dialog.class);
        // The prompt shows only once the shared counter has reached the limit, and the picker
        // stays open behind it.
        assertEquals(MainActivity.tryCounterLimit, MainActivity.tryCounter);
        assertFalse(picker.isRemoving());

        // The retry fails once more; its silent repeat finds the server back.
        click(tryAgain, R.id.btn_yes);
        // A count of 2 marks the point just after the retry's first failure, so the URL switch
        // happens before its repeat.
        idleUntil(() -> MainActivity.tryCounter == 2);
        MainActivity.serverUrl = server.url();
        idleUntil(() -> shown(Avatar_DF.class) == null);
        assertEquals(3, server.client(client().getToken()).get("avatar").getAsInt());
    }
}
