/*
 * Runs an in-app shop dialog that sells packs of tickets, new chances, golden tickets and bundles
 * through BillingHelper, then consumes each bought item and credits it to the player record
 * Main.clients2.get(0). onCreateView builds the helper and starts setup; a successful setup
 * queries the inventory, which sets javab_server and consumes any owned copy of the selected
 * product. A tap on a product stores its SKU, request code, count, price and category in static
 * fields, locks the page and, through progress() and repeat(), launches the purchase flow once the
 * inventory query has answered. MasrafSeke consumes the purchase; for market codes 1 and 2 a
 * server check through verifyDeveloperPayload decides the credit, while other markets credit
 * inside the prize dialog and then post the updated client and a purchase record through postData.
 */
package elsavia.brain.game.com.piccraft.dialog_fragment_match;

import billing.BillingHelper;
import billing.BillingResult;
import billing.Inventory;
import billing.Purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import api.ApiClient;
import api.ApiService;

import java.io.IOException;

import elsavia.brain.game.com.piccraft.AppUtils;
import elsavia.brain.game.com.piccraft.R;
import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.activity_match.Main;
import elsavia.brain.game.com.piccraft.dialog.Prize_Dialog;
import elsavia.brain.game.com.piccraft.dialog.Progress_Dialog;
import elsavia.brain.game.com.piccraft.model_match.MessageModel;
import elsavia.brain.game.com.piccraft.model_match.PurchaseModel;

import okhttp3.ResponseBody;

/**
 * Shop DialogFragment that acts as its own click listener: the product views are bound to onClick,
 * which maps view ids to products. The selection lives in static fields, so a value chosen in one
 * instance stays visible to later instances in the same process until another click overwrites it.
 */
public class Froshgah_DF0 extends DialogFragment implements View.OnClickListener {

    /**
     * Store product ids. A click case copies one of these into SKU_PREMIUM, and that copy is what
     * the billing helper, the inventory lookup, both hash strings, the verify request and the
     * purchase record use.
     */
    private final static String SKU_TEST_1000 = "test1000";

    private final static String SKU_TICKET_2 = "ticket_2";
    private final static String SKU_MIX_30_30 = "mix_30_30";
    private final static String SKU_JON_45 = "jon_45";
    private final static String SKU_GOLDEN_TICKET_32 = "golden_ticket_32";

    private final static String SKU_TICKET_5 = "ticket_5";
    private final static String SKU_TICKET_10 = "ticket_10";

    private final static String SKU_JON_2 = "jon_2";
    private final static String SKU_JON_5 = "jon_5";
    private final static String SKU_JON_20_NEW = "jon_20_new";

    private final static String SKU_GOLDEN_TICKET_1 = "golden_ticket_1";
    private final static String SKU_GOLDEN_TICKET_5 = "golden_ticket_5";
    private final static String SKU_GOLDEN_TICKET_20 = "golden_ticket_20";


    /**
     * Currently selected product id, static and mutable. It holds this placeholder until a product
     * click replaces it, so if the inventory query answers before any click in a fresh process,
     * that query looks up the placeholder.
     */
    private static String SKU_PREMIUM = "-----";

    private final static String TAG = "aaaaa";

    /**
     * Replaced by a new instance on every onResume.
     */
    private CountDownTimer countDownTimer;

    /**
     * Billing helper owned by this fragment: created in onCreateView when a Context is available,
     * disposed and set to null in onDestroy. progress() checks it for null before starting a
     * purchase.
     */
    private BillingHelper mHelper;

    /**
     * Starts true but each successful inventory query overwrites it with whether the inventory
     * holds a purchase of SKU_PREMIUM; that value decides whether the owned copy is consumed.
     */
    private boolean mIsPremium = true;

    /**
     * Set to true as soon as the inventory callback runs, before its failure check, so a failed
     * query also counts as an answer. repeat() launches the purchase flow only while this is true.
     */
    private boolean javab_server = false;
    /**
     * Waiting dialog opened by progress(); repeat() dismisses it right before launching the
     * purchase flow.
     */
    private ProgressDialog nDialog;

    private Handler handler;
    private View view1, view2, view3;

    private ImageView iv_close, imageView2, imageView3, imageView5,
            imageView12, imageView13, imageView14, imageView19, imageView20, imageView21,
            iv_ticket_2, iv_ticket_5, iv_ticket_10,
            iv_jon_2, iv_jon_5, iv_jon_20,
            iv_golden_ticket_1, iv_golden_ticket_5, iv_golden_ticket_20,
            iv_back, iv_back1, iv_back2, iv_back3, iv_back4, iv_back5, iv_back6, iv_back7, iv_back8, iv_back9, iv_title,
            iv_shine;

    /**
     * Message line used both for the wait text set by lockPage and for the store-not-installed
     * notice set after a failed setup.
     */
    private TextView tv_msg;
    private TextView tv_title;
    private TextView t1, t2, t3,
            t4, t5, t6,
            t7, t8, t9;
    private TextView tv1, tv2, tv3,
            tv4, tv5, tv6,
            tv7, tv8, tv9,
            tv10, tv11, tv12;
    /**
     * Host callback, filled in onActivityCreated when the Activity implements DismissListener;
     * progress() notifies it before dismissing the shop.
     */
    private DismissListener callBackListener;
    private ImageView iv1, iv2, iv3;
    private ProgressBar progress;
    /**
     * Chooses the branch in progress(): false opens the waiting dialog and tries to launch the
     * purchase, true notifies callBackListener and dismisses the shop instead.
     */
    private boolean bo = false;
    /**
     * True only after billing setup has succeeded and the inventory query has been started. Each
     * product click checks it and, when false, asks the user to install the market and unlocks the
     * page instead of selecting.
     */
    private boolean isInstaledStore = false;
    /**
     * Tracks lockPage and unLockPage; while true the close icon refuses to dismiss and shows a
     * wait toast.
     */
    private boolean isLock = false;
    private ImageView discountGold;
    private ImageView discountChane;
    private ImageView discountMix;

    /**
     * Request codes handed to launchPurchaseFlow through RC_REQUEST; each product has its own
     * value in the range 2000 to 2012.
     */
    private static final int RC_REQUEST_MIX_30_30 = 2012;
    private static final int RC_REQUEST_JON_45 = 2011;
    private static final int RC_REQUEST_GOLDEN_TICKET_32 = 2010;
    private static final int RC_REQUEST_TEST_1000 = 2000;

    /**
     * Notice text of the selected product; each click case assigns it together with the other
     * static selection fields.
     */
    private static String notice = "";
    private static final String NOTICE_TEST_1000 = "2ticket";

    private static final String NOTICE_TICKET_2 = "2ticket";
    private static final String NOTICE_MIX_30_30 = "30goldenTicket30newChance";
    private static final String NOTICE_JON_45 = "45newChance";
    private static final String NOTICE_GOLDEN_TICKET_32 = "32goldenTicket";

    private static final String NOTICE_TICKET_5 = "5ticket";
    private static final String NOTICE_TICKET_10 = "10ticket";

    private static final String NOTICE_JON_2 = "2newChance";
    private static final String NOTICE_JON_5 = "5newChance";
    private static final String NOTICE_JON_20_NEW = "20newChance";

    private static final String NOTICE_GOLDEN_TICKET_1 = "1goldenTicket";
    private static final String NOTICE_GOLDEN_TICKET_5 = "5goldenTicket";
    private static final String NOTICE_GOLDEN_TICKET_20 = "20goldenTicket";


    /**
     * Price of the selected product, assigned by its click case. verifyDeveloperPayload sends it
     * as text and the purchase record stores it as an int, for example 18000 for the ten-ticket
     * pack.
     */
    private static int price = 0;

    private static final int PRICE_TEST_1000 = 1000;

    private static final int PRICE_TICKET_2 = 4500;
    private static final int PRICE_MIX_30_30 = 150000;
    private static final int PRICE_JON_45 = 100000;
    private static final int PRICE_GOLDEN_TICKET_32 = 100000;

    private static final int PRICE_TICKET_5 = 10000;
    private static final int PRICE_TICKET_10 = 18000;

    private static final int PRICE_JON_2 = 5600;
    private static final int PRICE_JON_5 = 12800;
    private static final int PRICE_JON_20_NEW = 49800;

    private static final int PRICE_GOLDEN_TICKET_1 = 4000;
    private static final int PRICE_GOLDEN_TICKET_5 = 19200;
    private static final int PRICE_GOLDEN_TICKET_20 = 71200;

    /**
     * Item count of the selected product. The 30+30 bundle stores 60, the sum of its 30 golden
     * tickets and 30 new chances, but the crediting code adds the two literal 30s rather than this
     * value.
     */
    private static int prize = 0;

    private static final int PRIZE_TEST_1000 = 1;
    private static final int PRIZE_TICKET_2 = 2;
    private static final int PRIZE_GOLDEN_TICKET_32 = 32;
    private static final int PRIZE_JON_45 = 45;
    private static final int PRIZE_MIX_30_30 = 60;

    private static final int PRIZE_TICKET_5 = 5;
    private static final int PRIZE_TICKET_10 = 10;

    private static final int PRIZE_JON_2 = 2;
    private static final int PRIZE_JON_5 = 5;
    private static final int PRIZE_JON_20_NEW = 20;

    private static final int PRIZE_GOLDEN_TICKET_1 = 1;
    private static final int PRIZE_GOLDEN_TICKET_5 = 5;
    private static final int PRIZE_GOLDEN_TICKET_20 = 20;

    /**
     * Category of the selected product, which drives crediting, the prize dialog text and image,
     * and the points. Packs of one kind share a string: every ticket pack is "ticket", so the
     * crediting branches in effect compare categories, and a five-ticket purchase lands in the
     * ticket branch with prize 5.
     */
    private static String prizeType = "";

    private static final String PRIZE_TYPE_TEST_1000 = "ticket";

    private static final String PRIZE_TYPE_TICKET_2 = "ticket";
    private static final String PRIZE_TYPE_MIX_30_30 = "mix";//newChance-goldenTicket
    private static final String PRIZE_TYPE_JON_45 = "newChance";
    private static final String PRIZE_TYPE_GOLDEN_TICKET_32 = "goldenTicket";

    private static final String PRIZE_TYPE_TICKET_5 = "ticket";
    private static final String PRIZE_TYPE_TICKET_10 = "ticket";

    private static final String PRIZE_TYPE_JON_2 = "newChance";
    private static final String PRIZE_TYPE_JON_5 = "newChance";
    private static final String PRIZE_TYPE_JON_20_NEW = "newChance";

    private static final String PRIZE_TYPE_GOLDEN_TICKET_1 = "goldenTicket";
    private static final String PRIZE_TYPE_GOLDEN_TICKET_5 = "goldenTicket";
    private static final String PRIZE_TYPE_GOLDEN_TICKET_20 = "goldenTicket";
    /**
     * Inventory and purchase callbacks, assigned in onCreateView before setup starts;
     * mGotInventoryListener goes to queryInventoryAsync and mPurchaseFinishedListener to
     * launchPurchaseFlow.
     */
    private BillingHelper.InventoryListener mGotInventoryListener;
    private BillingHelper.PurchaseFinishedListener mPurchaseFinishedListener;
    private Froshgah_DF0 froshgah_df;
    private ImageView imageView16;
    private ImageView imageView17;
    private ImageView imageView18;
    private ImageView imageView22;
    private ImageView imageView23;
    private ImageView imageView24;

    /**
     * Request code of the selected product, set together with SKU_PREMIUM and read by repeat().
     */
    private static int RC_REQUEST;
    private static final int RC_REQUEST_TICKET_2 = 2001;
    private static final int RC_REQUEST_TICKET_5 = 2002;
    private static final int RC_REQUEST_TICKET_10 = 2003;
    private static final int RC_REQUEST_JON_2 = 2004;
    private static final int RC_REQUEST_JON_5 = 2005;
    private static final int RC_REQUEST_JON_20_NEW = 2006;
    private static final int RC_REQUEST_GOLDEN_TICKET_1 = 2007;
    private static final int RC_REQUEST_GOLDEN_TICKET_5 = 2008;
    private static final int RC_REQUEST_GOLDEN_TICKET_20 = 2009;
    private AnimationDrawable animationDrawable;
    /**
     * Fragment manager fetched lazily when still null by getData, postData and both prize dialog
     * methods, then reused for later dialogs.
     */
    FragmentManager fm;


    /**
     * Consumes a purchase so the consumable can be bought again, then credits it. After a
     * successful consume, market codes 1 and 2 go through server verification and checkResult,
     * while every other code goes straight to the crediting dialog; after a failed consume the
     * user gets an error toast and a support message is posted.
     */
    private void MasrafSeke(final Purchase purchase) {
        mHelper.consumeAsync(purchase, new BillingHelper.BillingVerifyListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, BillingResult result) {
                // Only a successful consume leads on to crediting; the failure branch below
                // reaches neither checkResult nor either history method.
                if (result.isSuccess()) {

                    // Market codes 1 and 2 use the server verification endpoint; the returned text
                    // is compared against an expected hash in checkResult.
                    if (MainActivity.market == 1 || MainActivity.market == 2) {
                        verifyDeveloperPayload(purchase.getToken(), new PayloadCallback() {
                            @Override
                            public void onVerified(String res) {
                                checkResult(purchase, res);
                            }
                        });
                    } else {
                        // Without server verification the counters, the points and the server
                        // updates are all handled inside the prize dialog's accept handler.
                        makeHistoryPurchaseForCharkhoneAndIranApps();
                    }
                } else {
                    Toast.makeText(getContext(), "خطا در خرید محصول ، لطفا با پشتمانی تماس بگیرید. با تشکر", Toast.LENGTH_LONG).show();

                    // Report text joins the device property, the selected category and count, the
                    // market code and the billing message, for example category "goldenTicket",
                    // count 5 and market 3.
                    String value2 = "عدم موفقیت خرید  " + Main.userDevicePeroperty + " --> " + prizeType + " " + prize + "  " + MainActivity.market +
                            "result:" + result.getMessage().toString();
                    // Support message for the first client's token; the other numeric fields are
                    // passed as the fixed values shown, with today's date from Main.today.
                    MessageModel messageModel = new MessageModel(0, 0, Main.clients2.get(0).getToken(),
                            2, value2, 1, Main.today);


                    // Sent through postData, which adds its own progress dialog and retries
                    // through tryAgainMethod on error.
                    postData("postMessage", messageModel, new PostCallback() {
                        @Override
                        public void onSuccess() {
                            if (getContext() != null)
                                Toast.makeText(getContext(), " این ایراد به پشتیبانی ارسال شد . سریعا به شما پاسخ داده می شود. با تشکر", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure() {

                        }
                    }, true, true);

                }


            }

            // Turns the raw verification response into an outcome. A match with the expected hash
            // credits the player and opens the success dialog; each known "Error 4xx" string gets
            // its own toast; anything else shows a generic toast with the response appended.
            // Whatever the branch, the page is unlocked at the end.
            private void checkResult(Purchase purchase, String res) {
                // Same joined string that verifyDeveloperPayload hashes: client token,
                // MainActivity.SCRT, selected SKU and purchase token, separated by "&". The
                // expected reply is the hash of "ok&" followed by that string, and the comparison
                // below is an exact string match.
                String hash_sece = Main.clients2.get(0).getToken().concat("&").concat(MainActivity.SCRT).concat("&")
                        .concat(SKU_PREMIUM).concat("&").concat(purchase.getToken());
                String hash_sece2 = AppUtils.hash("ok".concat("&").concat(hash_sece));
                if (res.equals(hash_sece2)) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "خرید با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                    // Credit by category: tickets, new chances and golden tickets each add prize
                    // to their own counter, so a 20 golden ticket purchase raises goldenTicket by
                    // 20.
                    if (prizeType.equals(PRIZE_TYPE_TICKET_2) || prizeType.equals(PRIZE_TYPE_TICKET_5) || prizeType.equals(PRIZE_TYPE_TICKET_10)) {
                        Main.clients2.get(0).setTicket(Main.clients2.get(0).getTicket() + prize);
                    } else if (prizeType.equals(PRIZE_TYPE_JON_45) || prizeType.equals(PRIZE_TYPE_JON_20_NEW) || prizeType.equals(PRIZE_TYPE_JON_5) || prizeType.equals(PRIZE_TYPE_JON_2)) {
                        Main.clients2.get(0).setNewChance(Main.clients2.get(0).getNewChance() + prize);
                    } else if (prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_32) || prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_20) || prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_5) || prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_1)) {
                        Main.clients2.get(0).setGoldenTicket(Main.clients2.get(0).getGoldenTicket() + prize);
                    } else if (prizeType.equals(PRIZE_TYPE_MIX_30_30)) {
                        Main.clients2.get(0).setGoldenTicket(Main.clients2.get(0).getGoldenTicket() + 30);
                        Main.clients2.get(0).setNewChance(Main.clients2.get(0).getNewChance() + 30);
                    }

                    // Broadcast with action "Sign" after the counters change; skipped when the
                    // fragment is no longer attached to an Activity.
                    Intent sendLevel = new Intent("Sign");
                    if (getActivity() != null)
                        getActivity().sendBroadcast(sendLevel);
                    // روند پس از خرید موفقیت آمیز
                    makeHistoryPurchase();
                } else if (res.equals("Error 404")) {
                    // Each listed error code gets a toast carrying that code; the checks are exact
                    // string comparisons, so any other wording falls through to the final branch.
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(404)", Toast.LENGTH_LONG).show();

                } else if (res.equals("Error 400")) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(400)", Toast.LENGTH_LONG).show();

                } else if (res.equals("Error 401")) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(401)", Toast.LENGTH_LONG).show();

                } else if (res.equals("Error 402")) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(402)", Toast.LENGTH_LONG).show();

                } else if (res.equals("Error 403")) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(403)", Toast.LENGTH_LONG).show();

                } else if (res.equals("Error 405")) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(405)", Toast.LENGTH_LONG).show();

                } else if (res.equals("Error 406")) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(406)", Toast.LENGTH_LONG).show();

                } else if (res.equals("Error 407")) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(407)", Toast.LENGTH_LONG).show();

                } else if (res.equals("Error 408")) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(408)", Toast.LENGTH_LONG).show();

                } else if (res.equals("Error 409")) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(409)", Toast.LENGTH_LONG).show();

                } else {
                    // Any other response, including a hash that does not match, ends here and the
                    // raw text is shown to the user.
                    if (getContext() != null)
                        Toast.makeText(getContext(), "خطایی صورت گرفته است!! تماس با پشتیبانی" + res, Toast.LENGTH_LONG).show();
                }

                // Runs after every branch, so the close icon and cancel listener come back
                // whatever the verification outcome.
                unLockPage();

            }
        });
    }


    private void close_animate_out() {
    }


    /**
     * Fetches data for methodType through a Progress_Dialog. On success the shared
     * MainActivity.tryCounter is reset to 0 and postCallback.onSuccess runs; on error the call
     * goes to tryAgainMethod as a "get". Any exception while building or showing the dialog is
     * swallowed, and the callback then does not fire.
     */
    final void getData(String methodType, final PostCallback postCallback, boolean showPro, boolean showBtn) {
        try {
            if (fm == null) {
                fm = getFragmentManager();
            }
            // tryCounter++ passes the current attempt count and then increments it, so consecutive
            // calls without a success in between send 0, 1, 2 and so on.
            Progress_Dialog progress_dialog = new Progress_Dialog(methodType, MainActivity.tryCounter++, showBtn);
            progress_dialog.setDataReceiveListener(new Progress_Dialog.DataReceiveListener() {
                @Override
                public void onDataReceived() {
                    Log.i("data00", "onDataReceived: receive Data successfully");
                    // Resetting the shared counter on success makes the next call count from 0
                    // again.
                    MainActivity.tryCounter = 0;
                    postCallback.onSuccess();
                }

                @Override
                public void onDataError() {
                    // The retry carries a new placeholder Object because a get sends no payload.
                    tryAgainMethod("get", methodType, new Object(), postCallback, showPro, showBtn);
                }
            });
            // With showPro false the dialog is created and wired but not shown here.
            if (showPro)
                progress_dialog.show(fm, "Open");
        } catch (Exception ignored) {
        }
    }


    /**
     * Returns true when Wi-Fi, mobile data or, failing both, the active network reports connected;
     * returns false when no Context is attached or none of the three checks finds a connection.
     */
    private boolean hasInternetConnection() {
        if (getContext() != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork;
            // Wi-Fi and mobile are checked by type first; a null NetworkInfo moves on to the next
            // check.
            activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (activeNetwork != null) { // connected to wifi
                if (activeNetwork.isConnected()) return true;
            }
            activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (activeNetwork != null) { // connected to the mobile provider's data plan
                if (activeNetwork.isConnected()) return true;
            }
            // Fallback for other transports: its connected state becomes the result directly.
            activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork != null) { // connected through any other active network
                return activeNetwork.isConnected();
            }
        }
        return false;
    }

    /**
     * Blocks leaving the shop while a purchase is under way: shows the progress bar and a wait
     * message, disables the close icon, sets isLock and removes the dialog's cancel listener.
     * unLockPage undoes each of these steps.
     */
    private void lockPage() {
        progress.setVisibility(View.VISIBLE);
        iv_close.setEnabled(false);
        tv_msg.setVisibility(View.VISIBLE);
        tv_msg.setText("لطفا تا پایان مراحل صبر کنید!!");
        isLock = true;
        if (getDialog() != null)
            getDialog().setOnCancelListener(null);
    }

    /**
     * Shows the success dialog after a server-verified purchase. The counters were already raised
     * in checkResult, so accepting this dialog only adds points to the in-memory client. Points
     * are 50 per ticket, 40 per new chance, 60 per golden ticket and a flat 3000 for the 30+30
     * bundle, so a ten-ticket pack gives 500.
     */
    private void makeHistoryPurchase() {
        String m = "";
        // Dialog title depends only on the category and the count in prize.
        if (prizeType.equals(PRIZE_TYPE_TICKET_2) ||
                prizeType.equals(PRIZE_TYPE_TICKET_5) ||
                prizeType.equals(PRIZE_TYPE_TICKET_10)) {
            m = "خرید " + prize + " بلیط روزانه ";
        } else if (prizeType.equals(PRIZE_TYPE_JON_45) ||
                prizeType.equals(PRIZE_TYPE_JON_20_NEW) ||
                prizeType.equals(PRIZE_TYPE_JON_5) ||
                prizeType.equals(PRIZE_TYPE_JON_2)) {
            m = "خرید " + prize + " شانس مجدد ";
        } else if (prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_32) ||
                prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_20) ||
                prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_5) ||
                prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_1)) {
            m = "خرید " + prize + " بلیط طلایی ";
        } else if (prizeType.equals(PRIZE_TYPE_MIX_30_30)) {
            m = "خرید 30 طلایی و 30 شانس";
        }


        if (getContext() != null)
            Toast.makeText(getContext(), "خرید با موفقیت ثبت شد.", Toast.LENGTH_SHORT).show();

        // Any exception while choosing the image or showing the dialog is swallowed, so the user
        // then sees only the toast above.
        try {
            // Stays 0 when the category matches none of the branches.
            int image = 0;
            if (prizeType.equals(PRIZE_TYPE_TICKET_2) ||
                    prizeType.equals(PRIZE_TYPE_TICKET_5) ||
                    prizeType.equals(PRIZE_TYPE_TICKET_10)) {
                image = R.drawable.shop_ticket;
            } else if (prizeType.equals(PRIZE_TYPE_JON_45) ||
                    prizeType.equals(PRIZE_TYPE_JON_20_NEW) ||
                    prizeType.equals(PRIZE_TYPE_JON_5) ||
                    prizeType.equals(PRIZE_TYPE_JON_2)) {
                image = R.drawable.shop_new_chance;
            } else if (prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_32) ||
                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_20) ||
                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_5) ||
                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_1)) {
                image = R.drawable.shop_gold_ticket;
            } else if (prizeType.equals(PRIZE_TYPE_MIX_30_30)) {
                image = R.drawable.shop_discount;
            }

            if (fm == null) {
                fm = getFragmentManager();
            }
            // Prize_Dialog gets the title, a fixed icon and the category image; of its callbacks
            // only onAccept has work in it.
            new Prize_Dialog(m, "خرید با موفقیت انجام شد", R.drawable.prize_ok_ico, image,
                    false, 0, true, false, new Prize_Dialog.PrizeListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onAccept() {
                            if (getContext() != null)
                                Toast.makeText(getContext(), "به موجودی شما اضافه شد.", Toast.LENGTH_SHORT).show();

                            int point = 0;

                            if (prizeType.equals(PRIZE_TYPE_TICKET_2) ||
                                    prizeType.equals(PRIZE_TYPE_TICKET_5) ||
                                    prizeType.equals(PRIZE_TYPE_TICKET_10)) {
                                point = 50 * prize;
                            } else if (prizeType.equals(PRIZE_TYPE_JON_45) ||
                                    prizeType.equals(PRIZE_TYPE_JON_20_NEW) ||
                                    prizeType.equals(PRIZE_TYPE_JON_5) ||
                                    prizeType.equals(PRIZE_TYPE_JON_2)) {
                                point = 40 * prize;
                            } else if (prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_32) ||
                                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_20) ||
                                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_5) ||
                                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_1)) {
                                point = 60 * prize;
                            } else if (prizeType.equals(PRIZE_TYPE_MIX_30_30)) {
                                point = 3000;
                            }

                            // Points go to the first client in Main.clients2; this path posts
                            // nothing to the server.
                            Main.clients2.get(0).setUserPoint(Main.clients2.get(0).getUserPoint() + point);

                            if (getContext() != null)
                                Toast.makeText(getContext(), "موفق باشید.", Toast.LENGTH_SHORT).show();

                        }
                    }).show(fm, "");

        } catch (Exception e) {
        }

    }

    /**
     * Crediting path for market codes other than 1 and 2, where no server verification is made. It
     * shows the same success dialog as makeHistoryPurchase, but its accept handler raises the
     * counters and adds points, then posts the whole client via "updateClient2" and, from that
     * request's success callback, posts a PurchaseModel via "postPurchase". A ten-ticket pack here
     * adds 10 tickets, 500 points and a record with price 18000.
     */
    private void makeHistoryPurchaseForCharkhoneAndIranApps() {
        String m = "";
        if (prizeType.equals(PRIZE_TYPE_TICKET_2) ||
                prizeType.equals(PRIZE_TYPE_TICKET_5) ||
                prizeType.equals(PRIZE_TYPE_TICKET_10)) {
            m = "خرید " + prize + " بلیط روزانه ";
        } else if (prizeType.equals(PRIZE_TYPE_JON_45) ||
                prizeType.equals(PRIZE_TYPE_JON_20_NEW) ||
                prizeType.equals(PRIZE_TYPE_JON_5) ||
                prizeType.equals(PRIZE_TYPE_JON_2)) {
            m = "خرید " + prize + " شانس مجدد ";
        } else if (prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_32) ||
                prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_20) ||
                prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_5) ||
                prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_1)) {
            m = "خرید " + prize + " بلیط طلایی ";
        } else if (prizeType.equals(PRIZE_TYPE_MIX_30_30)) {
            m = "خرید 30 طلایی و 30 شانس";
        }


        Toast.makeText(getContext(), "خرید با موفقیت ثبت شد.", Toast.LENGTH_SHORT).show();

        try {
            int image = 0;
            if (prizeType.equals(PRIZE_TYPE_TICKET_2) ||
                    prizeType.equals(PRIZE_TYPE_TICKET_5) ||
                    prizeType.equals(PRIZE_TYPE_TICKET_10)) {
                image = R.drawable.shop_ticket;
            } else if (prizeType.equals(PRIZE_TYPE_JON_45) ||
                    prizeType.equals(PRIZE_TYPE_JON_20_NEW) ||
                    prizeType.equals(PRIZE_TYPE_JON_5) ||
                    prizeType.equals(PRIZE_TYPE_JON_2)) {
                image = R.drawable.shop_new_chance;
            } else if (prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_32) ||
                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_20) ||
                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_5) ||
                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_1)) {

                image = R.drawable.shop_gold_ticket;
            } else if (prizeType.equals(PRIZE_TYPE_MIX_30_30)) {
                image = R.drawable.shop_discount;
            }

            if (fm == null) {
                fm = getFragmentManager();
            }
            new Prize_Dialog(m, "خرید با موفقیت انجام شد", R.drawable.prize_ok_ico, image,
                    false, 0, true, false, new Prize_Dialog.PrizeListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onAccept() {
                            if (getContext() != null)
                                Toast.makeText(getContext(), "به موجودی شما اضافه شد.", Toast.LENGTH_SHORT).show();

                            // Counters and points are changed only inside onAccept; onCancel and
                            // onClose are empty, so leaving the dialog that way changes nothing.
                            int point = 0;

                            if (prizeType.equals(PRIZE_TYPE_TICKET_2) ||
                                    prizeType.equals(PRIZE_TYPE_TICKET_5) ||
                                    prizeType.equals(PRIZE_TYPE_TICKET_10)) {

                                Main.clients2.get(0).setTicket(Main.clients2.get(0).getTicket() + prize);
                                point = 50 * prize;
                            } else if (prizeType.equals(PRIZE_TYPE_JON_45) ||
                                    prizeType.equals(PRIZE_TYPE_JON_20_NEW) ||
                                    prizeType.equals(PRIZE_TYPE_JON_5) ||
                                    prizeType.equals(PRIZE_TYPE_JON_2)) {

                                Main.clients2.get(0).setNewChance(Main.clients2.get(0).getNewChance() + prize);
                                point = 40 * prize;
                            } else if (prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_32) ||
                                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_20) ||
                                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_5) ||
                                    prizeType.equals(PRIZE_TYPE_GOLDEN_TICKET_1)) {

                                Main.clients2.get(0).setGoldenTicket(Main.clients2.get(0).getGoldenTicket() + prize);
                                point = 60 * prize;

                            } else if (prizeType.equals(PRIZE_TYPE_MIX_30_30)) {
                                Main.clients2.get(0).setGoldenTicket(Main.clients2.get(0).getGoldenTicket() + 30);
                                Main.clients2.get(0).setNewChance(Main.clients2.get(0).getNewChance() + 30);
                                // The 30+30 bundle: 30 of each item and a flat 3000 points,
                                // independent of prize.
                                point = 3000;
                            }

                            Main.clients2.get(0).setUserPoint(Main.clients2.get(0).getUserPoint() + point);

                            // The updated client is sent first; the purchase record is posted from
                            // this request's success callback, not in parallel with it.
                            postData("updateClient2", Main.clients2.get(0), new PostCallback() {
                                @Override
                                public void onSuccess() {
                                    if (getContext() != null)
                                        Toast.makeText(getContext(), "امتیاز خرید محصول به حساب شما لحاظ گردید.", Toast.LENGTH_SHORT).show();

                                    String mar = "";

                                    // Maps market codes 1 to 4 to the store label stored with the
                                    // record; any other code leaves it empty.
                                    switch (MainActivity.market) {
                                        case 1:
                                            mar = "Bazaar";
                                            break;
                                        case 2:
                                            mar = "Myket";
                                            break;
                                        case 3:
                                            mar = "Charkhone";
                                            break;
                                        case 4:
                                            mar = "google";
                                            break;
                                    }

                                    // The label is chosen from the selected SKU rather than the
                                    // category, so each pack size gets its own text; an unmatched
                                    // SKU leaves it empty.
                                    String name = "";
                                    if (SKU_PREMIUM.equals(SKU_TEST_1000))
                                        name = "خرید تست چارخونه";
                                    else if (SKU_PREMIUM.equals(SKU_TICKET_2))
                                        name = "خرید 2 بلیط روزانه";
                                    else if (SKU_PREMIUM.equals(SKU_TICKET_5))
                                        name = "خرید 5 بلیط روزانه";
                                    else if (SKU_PREMIUM.equals(SKU_TICKET_10))
                                        name = "خرید 10 بلیط روزانه";

                                    else if (SKU_PREMIUM.equals(SKU_JON_2))
                                        name = "خرید 2 شانس مجدد";
                                    else if (SKU_PREMIUM.equals(SKU_JON_5))
                                        name = "خرید 5 شانس مجدد";
                                    else if (SKU_PREMIUM.equals(SKU_JON_20_NEW))
                                        name = "خرید 20 شانس مجدد";

                                    else if (SKU_PREMIUM.equals(SKU_GOLDEN_TICKET_1))
                                        name = "خرید 1 بلیط طلایی";
                                    else if (SKU_PREMIUM.equals(SKU_GOLDEN_TICKET_5))
                                        name = "خرید 5 بلیط طلایی";
                                    else if (SKU_PREMIUM.equals(SKU_GOLDEN_TICKET_20))
                                        name = "خرید 20 بلیط طلایی";

                                    else if (SKU_PREMIUM.equals(SKU_GOLDEN_TICKET_32))
                                        name = "خرید32طلایی تخفیفی";
                                    else if (SKU_PREMIUM.equals(SKU_JON_45))
                                        name = "خرید45شانس تخفیفی";
                                    else if (SKU_PREMIUM.equals(SKU_MIX_30_30))
                                        name = "خرید30طلایی و30شانس";

                                    // Record fields: SKU, label, category, price, client token,
                                    // username and name joined by "_", the market label and the
                                    // day from Main.today.
                                    PurchaseModel model = new PurchaseModel(
                                            SKU_PREMIUM, name, prizeType, price,
                                            Main.clients2.get(0).getToken(),
                                            Main.clients2.get(0).getUsername() + "_" + Main.clients2.get(0).getName(),
                                            mar, Main.today);
                                    postData("postPurchase", model, new PostCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (getContext() != null)
                                                Toast.makeText(getContext(), "با تشکر از خرید شما. موفق باشید.", Toast.LENGTH_SHORT).show();

                                            // Broadcast "Sign" once both the client update and the
                                            // purchase record have been posted.
                                            Intent sendLevel = new Intent("Sign");
                                            if (getActivity() != null)
                                                getActivity().sendBroadcast(sendLevel);

                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    }, true, true);

                                }

                                @Override
                                public void onFailure() {

                                }
                            }, true, true);

                        }
                    }).show(fm, "");

        } catch (Exception e) {
        }

    }

    /**
     * Sends data to the server for methodType through a Progress_Dialog added with
     * commitAllowingStateLoss, so adding it does not throw after the host state has been saved.
     * Success resets MainActivity.tryCounter and calls onSuccess; an error is retried through
     * tryAgainMethod as a "post" with the same data, and onFailure is not called from here.
     * Exceptions are swallowed.
     */
    final void postData(String methodType, final Object data, final PostCallback postCallback, final boolean showPro, final boolean showBtn) {
        try {
            if (fm == null) {
                fm = getFragmentManager();
            }
            // tryCounter++ passes the current count and then increments it, as in getData.
            Progress_Dialog progress_dialog = new Progress_Dialog(methodType, data, MainActivity.tryCounter++);
            progress_dialog.setDataReceiveListener(new Progress_Dialog.DataReceiveListener() {
                @Override
                public void onDataReceived() {
                    Log.i("data00", "onDataReceived: posted data to server");
                    MainActivity.tryCounter = 0;
                    postCallback.onSuccess();
                }

                @Override
                public void onDataError() {
                    tryAgainMethod("post", methodType, data, postCallback, showPro, showBtn);

                }
            });
            // The dialog is added here whatever showPro says; showPro and showBtn are only
            // forwarded to the retry.
            fm.beginTransaction().add(progress_dialog, "DIALOG FRAGMENT").commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Second step of a purchase after onClick picked a product. Does nothing without a Context or
     * a billing helper. With bo false it opens a cancellable waiting dialog and calls repeat();
     * with bo true it notifies callBackListener and dismisses the shop.
     */
    private void progress() {
        if (getContext() != null && mHelper != null) {
            if (!bo) {
                nDialog = new ProgressDialog(getContext());

                nDialog.setTitle("بررسی اینترنت");
                nDialog.setMessage("در حال بارگزاری ..");
                nDialog.setIndeterminate(false);
                nDialog.setCancelable(true);
                // Cancelling the waiting dialog unlocks the page, which is the way out when the
                // purchase flow does not start.
                nDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        unLockPage();
                    }
                });
                nDialog.show();
                // Called once; if the inventory query has not answered yet nothing launches and
                // the waiting dialog stays until the user cancels it.
                repeat();
            } else {
                if (callBackListener != null) {
                    callBackListener.onDismiss();
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Launches the store purchase flow for SKU_PREMIUM with RC_REQUEST once javab_server shows the
     * inventory query has answered, after closing the waiting dialog. The outcome arrives in
     * mPurchaseFinishedListener, and activity results reach the helper through onActivityResult.
     */
    private void repeat() {
        if (javab_server) {

            nDialog.dismiss();
            // The flow needs a hosting Activity; when detached only the waiting dialog is closed.
            if (getActivity() != null)
                mHelper.launchPurchaseFlow(getActivity(), SKU_PREMIUM, RC_REQUEST,
                        mPurchaseFinishedListener, "payload-string");
        }
    }

    /**
     * Applies margins only when the view's layout params support them; other params leave the view
     * unchanged. requestLayout makes the new margins take effect.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Centres the view's scale and rotation pivot. The work is posted to the view's queue so it
     * runs after layout, when width and height are known.
     */
    private void setPivote(final View target) {
        target.post(new Runnable() {
            @Override
            public void run() {
                // Integer division: a width of 101 gives a pivot X of 50.
                target.setPivotX(target.getWidth() / 2);
                target.setPivotY(target.getHeight() / 2);
            }
        });
    }

    /**
     * Starts billing setup. On failure it marks the store as not installed, shows the market name
     * in tv_msg and posts a support message; on success it queries the inventory with
     * mGotInventoryListener and marks the store as installed.
     */
    private void strartSetupMHelper() {

        mHelper.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                Log.d(TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    if (getContext() != null)
                        Toast.makeText(getContext(), "مارکت مورد نظر نصب نشده است  .لطفا فیلتر شکن را خاموش کنید", Toast.LENGTH_SHORT).show();
                    isInstaledStore = false;

                    String value = "";
                    String market = "بازار";
                    // Market codes 1 to 4 pick the name shown; any other code keeps the default
                    // set just above.
                    if (MainActivity.market == 1) {
                        market = "بازار";
                    } else if (MainActivity.market == 2) {
                        market = "مایکت";
                    } else if (MainActivity.market == 3) {
                        market = "چارخونه";
                    } else if (MainActivity.market == 4) {
                        market = "گوگل";
                    }

                    tv_msg.setVisibility(View.VISIBLE);
                    tv_msg.setText(market + " نصب نیست");

                    value = "ایراد در ارتباط با استور ، عدم اتصال به درون پرداخت یا نصب نبودن استور در فروشگاه لیگ " + market + " isNot Instaled (Froshgah)";

                    // report the store problem to support
                    MessageModel messageModel = new MessageModel(0, 0, Main.clients2.get(0).getToken(),
                            2, value, 1, Main.today);

                    // Support report for the failed setup, sent through postData with its own
                    // progress dialog and retries.
                    postData("postMessage", messageModel, new PostCallback() {
                        @Override
                        public void onSuccess() {
                            if (getContext() != null)
                                Toast.makeText(getContext(), " این ایراد به پشتیبانی ارسال شد . سریعا به شما پاسخ داده می شود. با تشکر", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure() {

                        }
                    }, true, true);
                    // Stops here so a failed setup neither queries the inventory nor sets
                    // isInstaledStore to true.
                    return;
                }

                Log.d(TAG, "Starting setup.");
                mHelper.queryInventoryAsync(mGotInventoryListener);
                // Set right after the query is started, without waiting for its answer;
                // javab_server tracks the answer separately.
                isInstaledStore = true;
            }
        });
    }

    /**
     * Hands a failed getData or postData call to TryAgainRunnable2 on the UI thread, with this
     * fragment and all the original arguments; when no Activity is attached the retry is dropped.
     */
    final void tryAgainMethod(final String callType, final String methodType, final Object data, final PostCallback postCallback, final boolean showPro, final boolean showBtn) {

        if (getActivity() != null)
            getActivity().runOnUiThread(new TryAgainRunnable2(this, methodType, postCallback, showPro, showBtn, callType, data));
    }

    /**
     * Reverses lockPage: hides the progress bar and message, re-enables the close icon, clears
     * isLock and installs an empty cancel listener in place of the null one.
     */
    private void unLockPage() {
        progress.setVisibility(View.GONE);
        iv_close.setEnabled(true);
        tv_msg.setVisibility(View.GONE);
        isLock = false;
        if (getDialog() != null)
            getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
    }

    /**
     * Asks the purchase server to verify a consumed purchase. The request carries the market
     * label, package name, SKU, purchase token, a hash of client token, MainActivity.SCRT, SKU and
     * purchase token joined by "&", the client's token, name and username, the price as text and
     * the day. The raw response body is passed to payloadCallback, while a network failure only
     * shows a toast and does not reach the callback.
     */
    private void verifyDeveloperPayload(String token, final PayloadCallback payloadCallback) {
        // MasrafSeke calls this only for market codes 1 and 2, so those are the two labels set
        // here.
        String mar = "";
        if (MainActivity.market == 1) {
            mar = "Bazaar";

        } else if (MainActivity.market == 2) {
            mar = "Myket";

        }
        String hash_sece = Main.clients2.get(0).getToken().concat("&").concat(MainActivity.SCRT).concat("&")
                .concat(SKU_PREMIUM).concat("&").concat(token);
        String hash_sece2 = AppUtils.hash(hash_sece);
        Call<ResponseBody> req = ApiClient.getClient(MainActivity.purchaseUrl).create(ApiService.class).verifyPurchase(
                mar,
                MainActivity.PACKAGE_NAME,
                SKU_PREMIUM,
                token,
                hash_sece2,
                Main.clients2.get(0).getToken(),
                Main.clients2.get(0).getName(),
                String.valueOf(price),
                Main.clients2.get(0).getUsername(),
                Main.today,
                ".");
        // enqueue runs the call asynchronously; on Android Retrofit delivers these callbacks on
        // the main thread, so the toasts in them are allowed.
        req.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read as one string; an IOException while reading is printed and
                    // the callback is skipped.
                    payloadCallback.onVerified(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Shows the throwable's text; checkResult is not reached on this path.
                if (getContext() != null)
                    Toast.makeText(getContext(), t.toString(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Picks up the host Activity as DismissListener when it implements the interface; otherwise
     * callBackListener stays null and progress() skips the notification.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof DismissListener) {
            callBackListener = (DismissListener) getActivity();
        }
    }

    /**
     * Routes activity results to the billing helper so it can finish the purchase flow; results it
     * does not claim go to super a second time.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass on the activity result to the helper for handling
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }


    /**
     * Entry point for the product views. The page is locked first; each case then needs an
     * internet connection and an installed store before it copies that product's SKU, request
     * code, count, price, category and notice into the static fields and breaks out to progress().
     * A refusal shows a toast, unlocks and returns. The title icon, bound only in test mode, just
     * unlocks.
     */
    @Override
    public void onClick(View v) {
        // Because locking comes before the checks, each early return below calls unLockPage.
        lockPage();
        switch (v.getId()) {

            // Several ids map to one product so taps on its image, frame or text all select it;
            // this group is the 30+30 bundle.
            case R.id.iv_l_9_2_coin_shop_shop:
            case R.id.shop_bg_dialog_coin_shop_coin:
            case R.id.iv_l_9_shop:
            case R.id.tv_l_10_coin_shop_3:
            case R.id.tv_l_9_1_coin_shop_shop:
            case R.id.tv_l_9_2_coin_shop_shop:
            case R.id.tv_l_10_coin_shop_2:
                //mix 30 + 30
                if (hasInternetConnection()) {

                    // Animates the bundle's banner as feedback even when the purchase is then
                    // refused.
                    if (getActivity() != null)
                        AppUtils.animateView(discountMix, getActivity());
                    if (isInstaledStore) {
                        // The six static fields are set together; progress(), the listeners and
                        // the crediting code all read them later, so they must stay consistent.
                        SKU_PREMIUM = SKU_MIX_30_30;
                        RC_REQUEST = RC_REQUEST_MIX_30_30;
                        prize = PRIZE_MIX_30_30;
                        price = PRICE_MIX_30_30;
                        prizeType = PRIZE_TYPE_MIX_30_30;
                        notice = NOTICE_MIX_30_30;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        // The market code picks the store name in the install request; an unknown
                        // code keeps the default.
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }

                // Leaves the switch with the selection made; progress() below continues the
                // purchase.
                break;
            // Bundle of 45 new chances, selected from any of its panel views.
            case R.id.iv_l_9_coin_shop_shop:
            case R.id.tv_l_11_coin_shop:
            case R.id.tv_l_11_coin_shop_h:
            case R.id.shop_bg_dialog_coin_shop:
            case R.id.iv_l_10_coin_shop:
            case R.id.tv_l_10_coin_shop_proful:
            case R.id.tv_l_10_coin_shop:
                //new chance 45 discount
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(discountChane, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_JON_45;
                        RC_REQUEST = RC_REQUEST_JON_45;
                        prize = PRIZE_JON_45;
                        price = PRICE_JON_45;
                        prizeType = PRIZE_TYPE_JON_45;
                        notice = NOTICE_JON_45;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }

                break;
            // Bundle of 32 golden tickets, selected from any of its panel views.
            case R.id.iv_l_9_1_coin_shop_shop:
            case R.id.iv_l_11_shop_coin_shop:
            case R.id.tv_l_11_coin_shop_2:
            case R.id.tv_l_11_coin_shop_3:
            case R.id.tv_l_11_shop_coin_shop:
            case R.id.bg_dialog_coin_shop_coin_shop:
            case R.id.tv_l_11_coin_shop_proful:
                //golden 32 discount
                if (hasInternetConnection()) {

                    if (getActivity() != null)
                        AppUtils.animateView(discountGold, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_GOLDEN_TICKET_32;
                        RC_REQUEST = RC_REQUEST_GOLDEN_TICKET_32;
                        prize = PRIZE_GOLDEN_TICKET_32;
                        price = PRICE_GOLDEN_TICKET_32;
                        prizeType = PRIZE_TYPE_GOLDEN_TICKET_32;
                        notice = NOTICE_GOLDEN_TICKET_32;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }

                break;
            // Standard packs animate four views each, the product image, frame, price text and
            // badge, before the same internet and store checks as the bundles.
            case R.id.iv_l_11_5_coin_shop:
            case R.id.tv_l_11_9_shop:
            case R.id.iv_l_10_9_shop:
            case R.id.tv_l_11_9_coin_shop_2:
                //ticket 10
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_ticket_10, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(iv_back9, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(t1, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(imageView5, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_TICKET_10;
                        RC_REQUEST = RC_REQUEST_TICKET_10;
                        prize = PRIZE_TICKET_10;
                        price = PRICE_TICKET_10;
                        prizeType = PRIZE_TYPE_TICKET_10;
                        notice = NOTICE_TICKET_10;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }

                break;
            case R.id.imageView3:
            case R.id.tv_l_11_5_shop:
            case R.id.iv_l_10_0_shop:
            case R.id.tv_l_11_5_coin_shop:
                //ticket 5
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_ticket_5, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(iv_back8, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(t2, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(imageView3, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_TICKET_5;
                        RC_REQUEST = RC_REQUEST_TICKET_5;
                        prize = PRIZE_TICKET_5;
                        price = PRICE_TICKET_5;
                        prizeType = PRIZE_TYPE_TICKET_5;
                        notice = NOTICE_TICKET_5;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }

                break;
            case R.id.imageView21:
            case R.id.iv_l_9_2_shop:
            case R.id.iv_l_11_coin_shop_h:
            case R.id.tv_l_11_9:
                //golden 20
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_golden_ticket_20, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(iv_back3, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(imageView21, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(t9, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_GOLDEN_TICKET_20;
                        RC_REQUEST = RC_REQUEST_GOLDEN_TICKET_20;
                        prize = PRIZE_GOLDEN_TICKET_20;
                        price = PRICE_GOLDEN_TICKET_20;
                        prizeType = PRIZE_TYPE_GOLDEN_TICKET_20;
                        notice = NOTICE_GOLDEN_TICKET_20;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }

                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }
                break;
            case R.id.imageView2:
            case R.id.tv_l_10_9_shop:
            case R.id.iv_ticket_2:
            case R.id.tv_l_11_1:
                //ticket 2
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_ticket_2, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(iv_back7, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(t3, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(imageView2, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_TICKET_2;
                        RC_REQUEST = RC_REQUEST_TICKET_2;
                        prize = PRIZE_TICKET_2;
                        price = PRICE_TICKET_2;
                        prizeType = PRIZE_TYPE_TICKET_2;
                        notice = NOTICE_TICKET_2;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }

                break;
            case R.id.imageView20:
            case R.id.iv_l_10_2_coin_shop:
            case R.id.iv_l_11_coin_shop:
            case R.id.t8:
                //golden 5
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_golden_ticket_5, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(iv_back2, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(t8, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(imageView20, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_GOLDEN_TICKET_5;
                        RC_REQUEST = RC_REQUEST_GOLDEN_TICKET_5;
                        prize = PRIZE_GOLDEN_TICKET_5;
                        price = PRICE_GOLDEN_TICKET_5;
                        prizeType = PRIZE_TYPE_GOLDEN_TICKET_5;
                        notice = NOTICE_GOLDEN_TICKET_5;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }

                break;
            case R.id.iv_l_11_9_coin_shop_2:
            case R.id.iv_l_10_5_coin_shop:
            case R.id.iv_l_11_1_coin_shop:
            case R.id.t7:
                //golden 1
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_golden_ticket_1, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(iv_back1, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(imageView19, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(t7, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_GOLDEN_TICKET_1;
                        RC_REQUEST = RC_REQUEST_GOLDEN_TICKET_1;
                        prize = PRIZE_GOLDEN_TICKET_1;
                        price = PRICE_GOLDEN_TICKET_1;
                        prizeType = PRIZE_TYPE_GOLDEN_TICKET_1;
                        notice = NOTICE_GOLDEN_TICKET_1;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }
                break;
            case R.id.imageView13:
            case R.id.iv_l_11_9:
            case R.id.iv_jon_5:
            case R.id.t5:
                //new chance 5
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_jon_5, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(iv_back5, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(t5, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(imageView13, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_JON_5;
                        RC_REQUEST = RC_REQUEST_JON_5;
                        prize = PRIZE_JON_5;
                        price = PRICE_JON_5;
                        prizeType = PRIZE_TYPE_JON_5;
                        notice = NOTICE_JON_5;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }
                break;
            case R.id.imageView14:
            case R.id.iv_l_10_0:
            case R.id.iv_jon_20:
            case R.id.t6:
                //new chance 20
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_jon_20, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(iv_back6, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(t6, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(imageView14, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_JON_20_NEW;
                        RC_REQUEST = RC_REQUEST_JON_20_NEW;
                        prize = PRIZE_JON_20_NEW;
                        price = PRICE_JON_20_NEW;
                        prizeType = PRIZE_TYPE_JON_20_NEW;
                        notice = NOTICE_JON_20_NEW;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }
                break;
            case R.id.iv_l_11_2_coin_shop:
            case R.id.iv_back4:
            case R.id.iv_jon_2:
            case R.id.tv_l_10_5_coin_shop:
                //new chance 2
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_jon_2, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(iv_back4, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(t4, getActivity());
                    if (getActivity() != null)
                        AppUtils.animateView(imageView12, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_JON_2;
                        RC_REQUEST = RC_REQUEST_JON_2;
                        prize = PRIZE_JON_2;
                        price = PRICE_JON_2;
                        prizeType = PRIZE_TYPE_JON_2;
                        notice = NOTICE_JON_2;
                    } else {
                        //installMarket
                        String mar = "کافه بازار";
                        if (MainActivity.market == 1) {
                            mar = " کافه بازار ";
                        } else if (MainActivity.market == 2) {
                            mar = " مایکت ";
                        } else if (MainActivity.market == 3) {
                            mar = " چارخونه ";
                        } else if (MainActivity.market == 4) {
                            mar = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + mar + "را نصب کنید", Toast.LENGTH_SHORT).show();
                        unLockPage();
                        return;
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                    unLockPage();
                    return;
                }
                break;
            // Bound only when MainActivity.isTest is set; it clears the lock taken at the top and
            // starts no purchase.
            case R.id.iv_title:
                unLockPage();
                return;
            default:
                return;
        }

        // Reached only through a break, that is only after a product has been selected.
        progress();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog style is set in onCreate, before the dialog is created, so
        // R.style.NoFullscreen applies to it.
        setStyle(STYLE_NORMAL, R.style.NoFullscreen);
    }

    /**
     * Inflates the shop layout, creates the billing helper and its callbacks, binds the product
     * views to onClick, shows the ticket packs when the first general info entry allows them,
     * wires the close icon and back key, and starts billing setup. The callbacks are assigned
     * before strartSetupMHelper runs because setup's success path passes mGotInventoryListener on.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.froshgah_dialog, container, false);

        if (getContext() != null) {

            // Built with the public key held in MainActivity.base64EncodedPublicKey.
            mHelper = new BillingHelper(getContext(), MainActivity.base64EncodedPublicKey);
        }

        // Listener that's called when we finish querying the items and subscriptions we own
        mGotInventoryListener = new BillingHelper.InventoryListener() {
            @Override
            public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
                Log.d(TAG, "Query inventory finished.");
                // Marked before the failure check, so repeat() proceeds after a failed query too.
                javab_server = true;

                // Is it a failure?
                if (result.isFailure()) {
                    String error = "Failed to query inventory: " + result;
                    Log.d(TAG, error);
                    return;
                }

                Log.d(TAG, "Query inventory was successful.");

                // Do we own the selected item?
                mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
                // An owned copy of the selected product is consumed and credited through
                // MasrafSeke, the same way as a new purchase.
                if (mIsPremium) {

                    MasrafSeke(inventory.getPurchase(SKU_PREMIUM));

                }
                Log.d(TAG, "User is " +
                        (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

                Log.d(TAG, "Initial inventory query finished; enabling main UI.");

            }
        };
        // Callback for when a purchase is finished
        mPurchaseFinishedListener = new BillingHelper.PurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                // A failed or cancelled purchase is only logged; the page stays as onClick left
                // it.
                if (result.isFailure()) {
                    Log.d(TAG, "Error purchasing: " + result);
                    return;
                }
                // Here only a purchase of the currently selected SKU is consumed; one for another
                // SKU is ignored.
                if (purchase.getSku().equals(SKU_PREMIUM)) {
                    MasrafSeke(purchase);
                }

            }
        };

        // Discount banners of the golden, new-chance and 30+30 bundles, animated by onClick.
        progress = rootView.findViewById(R.id.p_coin_shop);
        discountGold = rootView.findViewById(R.id.iv_l_9_1_coin_shop_shop);
        discountChane = rootView.findViewById(R.id.iv_l_9_coin_shop_shop);
        discountMix = rootView.findViewById(R.id.iv_l_9_2_coin_shop_shop);

        // Texts, images and backgrounds of the three bundle panels; each is bound to onClick and
        // resolved there by id.
        tv1 = rootView.findViewById(R.id.tv_l_11_coin_shop_proful);
        tv2 = rootView.findViewById(R.id.tv_l_11_coin_shop_2);
        tv3 = rootView.findViewById(R.id.tv_l_11_coin_shop_3);
        tv4 = rootView.findViewById(R.id.tv_l_11_shop_coin_shop);
        tv5 = rootView.findViewById(R.id.tv_l_11_coin_shop);
        tv6 = rootView.findViewById(R.id.tv_l_11_coin_shop_h);
        tv7 = rootView.findViewById(R.id.tv_l_10_coin_shop_proful);
        tv8 = rootView.findViewById(R.id.tv_l_10_coin_shop);
        tv9 = rootView.findViewById(R.id.tv_l_10_coin_shop_2);
        tv10 = rootView.findViewById(R.id.tv_l_10_coin_shop_3);
        tv11 = rootView.findViewById(R.id.tv_l_9_1_coin_shop_shop);
        tv12 = rootView.findViewById(R.id.tv_l_9_2_coin_shop_shop);
        iv1 = rootView.findViewById(R.id.iv_l_11_shop_coin_shop);
        iv2 = rootView.findViewById(R.id.iv_l_10_coin_shop);
        iv3 = rootView.findViewById(R.id.iv_l_9_shop);
        view1 = rootView.findViewById(R.id.bg_dialog_coin_shop_coin_shop);
        view2 = rootView.findViewById(R.id.shop_bg_dialog_coin_shop);
        view3 = rootView.findViewById(R.id.shop_bg_dialog_coin_shop_coin);


        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tv10.setOnClickListener(this);
        tv11.setOnClickListener(this);
        tv12.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);


        // Title-bar close icon; its own listener, set below, checks isLock.
        iv_close = rootView.findViewById(R.id.iv_coin_shop_title);

        iv_ticket_2 = rootView.findViewById(R.id.iv_ticket_2);
        iv_ticket_5 = rootView.findViewById(R.id.iv_l_10_0_shop);
        iv_ticket_10 = rootView.findViewById(R.id.iv_l_10_9_shop);

        iv_jon_2 = rootView.findViewById(R.id.iv_jon_2);
        iv_jon_5 = rootView.findViewById(R.id.iv_jon_5);
        iv_jon_20 = rootView.findViewById(R.id.iv_jon_20);

        iv_golden_ticket_1 = rootView.findViewById(R.id.iv_l_11_1_coin_shop);
        iv_golden_ticket_5 = rootView.findViewById(R.id.iv_l_11_coin_shop);
        iv_golden_ticket_20 = rootView.findViewById(R.id.iv_l_11_coin_shop_h);

        iv_back = rootView.findViewById(R.id.iv_back);
        iv_back1 = rootView.findViewById(R.id.iv_l_10_5_coin_shop);
        iv_back2 = rootView.findViewById(R.id.iv_l_10_2_coin_shop);
        iv_back3 = rootView.findViewById(R.id.iv_l_9_2_shop);
        iv_back4 = rootView.findViewById(R.id.iv_back4);
        iv_back5 = rootView.findViewById(R.id.iv_l_11_9);
        iv_back6 = rootView.findViewById(R.id.iv_l_10_0);
        iv_back7 = rootView.findViewById(R.id.tv_l_10_9_shop);
        iv_back8 = rootView.findViewById(R.id.tv_l_11_5_shop);
        iv_back9 = rootView.findViewById(R.id.tv_l_11_9_shop);

        tv_msg = rootView.findViewById(R.id.tv_title_coin_shop);
        iv_title = rootView.findViewById(R.id.iv_title);
        tv_title = rootView.findViewById(R.id.tv_title);
        t1 = rootView.findViewById(R.id.tv_l_11_9_coin_shop_2);
        t2 = rootView.findViewById(R.id.tv_l_11_5_coin_shop);
        t3 = rootView.findViewById(R.id.tv_l_11_1);
        t4 = rootView.findViewById(R.id.tv_l_10_5_coin_shop);
        t5 = rootView.findViewById(R.id.t5);
        t6 = rootView.findViewById(R.id.t6);
        t7 = rootView.findViewById(R.id.t7);
        t8 = rootView.findViewById(R.id.t8);
        t9 = rootView.findViewById(R.id.tv_l_11_9);
        imageView2 = rootView.findViewById(R.id.imageView2);
        imageView3 = rootView.findViewById(R.id.imageView3);
        imageView5 = rootView.findViewById(R.id.iv_l_11_5_coin_shop);
        imageView12 = rootView.findViewById(R.id.iv_l_11_2_coin_shop);
        imageView13 = rootView.findViewById(R.id.imageView13);
        imageView14 = rootView.findViewById(R.id.imageView14);
        imageView19 = rootView.findViewById(R.id.iv_l_11_9_coin_shop_2);
        imageView20 = rootView.findViewById(R.id.imageView20);
        imageView21 = rootView.findViewById(R.id.imageView21);
        // Ticket pack views are made visible only when the first general info entry has
        // getIsActiveCoin() equal to 1; otherwise they keep the visibility from the layout.
        if (Main.generalInfoModels.get(0).getIsActiveCoin() == 1) {
            iv_back7.setVisibility(View.VISIBLE);
            iv_back8.setVisibility(View.VISIBLE);
            iv_back9.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.VISIBLE);
            t3.setVisibility(View.VISIBLE);
            t2.setVisibility(View.VISIBLE);
            t1.setVisibility(View.VISIBLE);
            iv_ticket_2.setVisibility(View.VISIBLE);
            iv_ticket_5.setVisibility(View.VISIBLE);
            iv_ticket_10.setVisibility(View.VISIBLE);
        }

        discountGold.setOnClickListener(this);
        discountChane.setOnClickListener(this);
        discountMix.setOnClickListener(this);
        iv_ticket_2.setOnClickListener(this);
        iv_ticket_5.setOnClickListener(this);
        iv_ticket_10.setOnClickListener(this);
        iv_jon_2.setOnClickListener(this);
        iv_jon_5.setOnClickListener(this);
        iv_jon_20.setOnClickListener(this);
        iv_golden_ticket_1.setOnClickListener(this);
        iv_golden_ticket_5.setOnClickListener(this);
        iv_golden_ticket_20.setOnClickListener(this);
        iv_back1.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        iv_back3.setOnClickListener(this);
        iv_back4.setOnClickListener(this);
        iv_back5.setOnClickListener(this);
        iv_back6.setOnClickListener(this);
        iv_back7.setOnClickListener(this);
        iv_back8.setOnClickListener(this);
        iv_back9.setOnClickListener(this);
        // The title icon takes clicks only in test mode; onClick then just unlocks the page.
        if (MainActivity.isTest)
            iv_title.setOnClickListener(this);
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);
        t5.setOnClickListener(this);
        t6.setOnClickListener(this);
        t7.setOnClickListener(this);
        t8.setOnClickListener(this);
        t9.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView12.setOnClickListener(this);
        imageView13.setOnClickListener(this);
        imageView14.setOnClickListener(this);
        imageView19.setOnClickListener(this);
        imageView20.setOnClickListener(this);
        imageView21.setOnClickListener(this);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is refused while the page is locked, so this icon cannot leave a
                // purchase in progress.
                if (!isLock) {
                    if (getActivity() != null)
                        AppUtils.animateView(iv_close, getActivity());
                    close_animate_out();
                    // Broadcasts "Sign" before dismissing, as the back key handler does.
                    Intent sendLevel = new Intent("Sign");
                    if (getActivity() != null)
                        getActivity().sendBroadcast(sendLevel);
                    dismissAllowingStateLoss();
                } else {
                    Toast.makeText(getContext(), "تا پایان مراحل صبر کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Log.d(TAG, "Starting setup.");
        // Setup runs last, after the views and listener it uses (tv_msg, mGotInventoryListener)
        // have been assigned.
        strartSetupMHelper();

        // When no dialog exists yet the back key handler is simply not installed.
        if (getDialog() != null)
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back dismisses the shop and broadcasts "Sign"; returning true consumes the
                    // key so the default cancel does not run as well. Other keys are left to the
                    // dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissAllowingStateLoss();
                        Intent sendLevel = new Intent("Sign");
                        if (getActivity() != null)
                            getActivity().sendBroadcast(sendLevel);
                        return true;
                    } else {
                        return false;
                    }

                }
            });

        return rootView;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Only delegates to the superclass.
        super.onDismiss(dialog);
    }


    /**
     * Implemented by the host Activity to hear that progress() is dismissing the shop.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Result callback for getData and postData; onSuccess follows a successful Progress_Dialog
     * exchange.
     */
    interface PostCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Receives the raw verification response text, which checkResult compares.
     */
    interface PayloadCallback {
        void onVerified(String res);
    }

    /**
     * Releases the billing helper; exceptions while disposing are ignored, and the field is nulled
     * so the null check in progress() skips it afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null) try {
            mHelper.dispose();
            mHelper = null;
        } catch (Exception ignored) {
        }
    }


    /**
     * Lets a caller forward an activity result to the billing helper. It returns true when the
     * helper did not handle the result and false when it did, the reverse of
     * handleActivityResult's own value.
     */
    public boolean onPurchaseResult(int requestCode, int resultCode,
                                    Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper
            return true;
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
            return false;
        }

    }

    @Override
    public void onResume() {
        // Each resume recentres the pivots of the frames, close and title views, posts an empty
        // runnable with a 2000 ms delay and builds a new shine timer.
        super.onResume();

        setPivote(iv_back);
        setPivote(iv_close);
        setPivote(iv_back1);
        setPivote(iv_back2);
        setPivote(iv_back3);
        setPivote(iv_back4);
        setPivote(iv_back5);
        setPivote(iv_back6);
        setPivote(iv_back7);
        setPivote(iv_back8);
        setPivote(iv_back9);
        setPivote(iv_title);
        setPivote(tv_title);
        // A new Handler bound to the current thread's looper is created on every resume.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);

        // timer for the shine mark; it is created but not started
        countDownTimer = new CountDownTimer(20000, 2000) {
            // If started, the timer would run for 20000 ms with a tick every 2000 ms, about ten
            // ticks, each setting iv_shine's left and top margins to 200.
            public void onTick(long millisUntilFinished) {
                setMargins(iv_shine, 200, 200, 0, 0);

            }

            public void onFinish() {
            }
        };

    }

}
