/*
 * Sets up the session on the main screen. On first start it fills the shared statics in Main and
 * MainActivity that the dialogs later read. It shows the first client's balance and opens the
 * avatar picker or the shop from their buttons. It redraws the balance whenever an "Avatar" or
 * "Sign" broadcast arrives, through a receiver registered in onCreate and unregistered in
 * onDestroy.
 */
package elsavia.brain.game.com.piccraft.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import elsavia.brain.game.com.piccraft.R;
import elsavia.brain.game.com.piccraft.activity_match.Main;
import elsavia.brain.game.com.piccraft.dialog_fragment_match.Avatar_DF;
import elsavia.brain.game.com.piccraft.dialog_fragment_match.Froshgah_DF;
import elsavia.brain.game.com.piccraft.model_match.ClientModel;
import elsavia.brain.game.com.piccraft.model_match.GeneralInfoModel;

/**
 * The main screen: the player's balance, and one button each for the avatar picker and the shop.
 */
public class MainActivity extends FragmentActivity {
    // Requests share one count of attempts; past the limit the dialogs ask before trying again.
    public static int tryCounter = 0;
    /**
     * The dialogs compare tryCounter with this value; the tests expect the counter to equal it
     * when the retry prompt appears.
     */
    public static int tryCounterLimit = 3;
    // 1 Bazaar, 2 Myket, 3 Charkhone, 4 Google.
    public static int market = 1;
    // The market's public key and the purchase secret are not kept in this source.
    public static String base64EncodedPublicKey = "";
    public static String SCRT = "";
    // The game server; null until read from R.string.server_url.
    public static String serverUrl;
    /**
     * Set to serverUrl while still null, so purchases go to the game server unless a value was
     * stored before onCreate.
     */
    public static String purchaseUrl;
    public static String PACKAGE_NAME;
    public static boolean isTest = false;

    private TextView tv_balance;

    /**
     * Runs on the main thread. The avatar comes from the intent's "Avatar" extra, falling back to
     * the first client's stored avatar when the extra is absent.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBalance(intent.getIntExtra("Avatar", Main.clients2.get(0).getAvatar()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PACKAGE_NAME = getPackageName();
        // The null checks keep any value already stored in these statics, so a later onCreate does
        // not overwrite it.
        if (serverUrl == null)
            serverUrl = getString(R.string.server_url);
        if (purchaseUrl == null)
            purchaseUrl = serverUrl;
        // Guarantees that clients2.get(0) exists for showBalance and the receiver; a new player
        // gets a random UUID as token.
        if (Main.clients2.isEmpty())
            Main.clients2.add(new ClientModel(UUID.randomUUID().toString(), "player", "player"));
        if (Main.generalInfoModels.isEmpty())
            Main.generalInfoModels.add(new GeneralInfoModel(1));
        // Locale.US keeps the digits and calendar of the date string the same whatever the device
        // language.
        Main.today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        Main.userDevicePeroperty = Build.MANUFACTURER + " " + Build.MODEL + " API " + Build.VERSION.SDK_INT;

        tv_balance = findViewById(R.id.tv_balance);
        showBalance(Main.clients2.get(0).getAvatar());
        findViewById(R.id.btn_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Avatar_DF().show(getSupportFragmentManager(), "Avatar");
            }
        });
        findViewById(R.id.btn_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Froshgah_DF().show(getSupportFragmentManager(), "Froshgah");
            }
        });

        // One receiver serves both actions; from API 33 it is registered as not exported, so other
        // apps' broadcasts don't reach it.
        IntentFilter filter = new IntentFilter("Sign");
        filter.addAction("Avatar");
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The avatar is an argument, not read from the client, so a broadcast can show a new avatar
     * the model doesn't hold yet; R.string.balance takes the six values in this order.
     */
    private void showBalance(int avatar) {
        ClientModel client = Main.clients2.get(0);
        tv_balance.setText(getString(R.string.balance, client.getCoin(), client.getNewChance(),
                client.getGoldenTicket(), client.getTicket(), client.getUserPoint(), avatar));
    }
}
