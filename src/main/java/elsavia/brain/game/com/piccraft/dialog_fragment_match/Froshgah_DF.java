/*
 * Runs an in-app shop inside a dialog that sells coins, new chances, golden tickets and three
 * discount bundles through whichever market the app is set to use. When the view is created, the
 * code wires a large set of views to one click handler, builds the billing helper, starts its
 * asynchronous setup and then queries the inventory. A click copies the chosen product's SKU,
 * request code, prize count, price, type and notice into shared static fields and launches the
 * purchase flow. A finished purchase is consumed in MasrafSeke. For market codes 1 and 2 the
 * purchase token then goes to a verification server, and the first client in Main.clients2 is
 * credited only when the reply matches a local hash; for other markets the credit happens inside
 * the prize dialog. lockPage and unLockPage bracket each click, and every network post goes
 * through Progress_Dialog, which hands errors to TryAgainRunnable.
 */
package elsavia.brain.game.com.piccraft.dialog_fragment_match;

import billing.BillingHelper;
import billing.BillingResult;
import billing.Inventory;
import billing.Purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import api.ApiService;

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
 * Shop dialog that sells coins, new chances and golden tickets through the installed market.
 */

public class Froshgah_DF extends DialogFragment implements View.OnClickListener {
    /**
     * Product tiles, their backgrounds and the close button. Each product group in onClick
     * animates one iv_ticket, iv_jon or iv_golden_ticket tile together with one iv_back
     * background. The three coin tiles and their backgrounds iv_back7 to iv_back9 are made visible
     * only when the general info coin flag equals 1.
     */
    private ImageView iv_ticket_2, iv_ticket_10, iv_ticket_5, iv_jon_2, iv_jon_5, iv_jon_20
            , iv_golden_ticket_1, iv_golden_ticket_5, iv_golden_ticket_20, iv_back, iv_back1, iv_back2
            , iv_back3, iv_back4, iv_back5, iv_back6, iv_back7, iv_back8, iv_back9, iv_title,
            iv_close, iv_shine;

    /**
     * Extra image targets. The nine that onCreateView looks up (2, 3, 5, 12, 13, 14, 19, 20 and
     * 21) each join a product group in onClick, next to a t label and an iv_back background, so
     * tapping any part of a tile buys the same product.
     */
    private ImageView imageView2, imageView3, imageView5, imageView6, imageView7, imageView8, imageView12, imageView13,
            imageView14, imageView16, imageView17, imageView18, imageView19, imageView20, imageView21,
            imageView22, imageView23, imageView24
            , iv1, iv2, iv3;
    /**
     * tv1 to tv4 belong to the discountGold bundle, tv5 to tv8 to discountChane, and tv9 to tv12
     * to discountMix, so any of them starts that bundle's purchase. tv_msg shows the wait text set
     * by lockPage, or the market-not-installed notice set when billing setup fails.
     */
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv_msg, tv_title;
    /**
     * Labels of the nine regular products. t1, t2 and t3 select 10, 5 and 2 coins; t4, t5 and t6
     * select 2, 5 and 20 new chances; t7, t8 and t9 select 1, 5 and 20 golden tickets. The onClick
     * switch groups each label with its tile.
     */
    private TextView t1, t2, t3, t4, t5, t6, t7, t8, t9;


    /**
     * Discount tiles. In onClick they select SKU_PREMIUM10 (32 golden tickets), SKU_PREMIUM11 (45
     * new chances) and SKU_PREMIUM12 (the mix of 30 golden tickets and 30 new chances).
     */
    private ImageView discountGold,
         discountChane, discountMix;

    /**
     * Billing helper. It is created in onCreateView only when a context exists, and onDestroy
     * disposes of it and sets it to null. Setup, the inventory query, the purchase flow,
     * consumption and activity-result routing all go through this one instance.
     */
    private BillingHelper mHelper;
    /**
     * SKU of the product currently being bought. It is static and mutable: onClick overwrites it
     * before each purchase. The inventory listener, the purchase listener, both hash computations,
     * the verification call and the purchase record all read it when they run. Because it is
     * static, its value survives dismissal and is shared by every instance of this dialog. Before
     * the first click in a process, the inventory check looks up this initial value.
     */
    private static String SKU_PREMIUM = "-----";

    /**
     * Set by the inventory query to whether the inventory holds a purchase of the current
     * SKU_PREMIUM. When it is true, that owned purchase is consumed right away; apart from that it
     * is only logged.
     */
    private boolean mIsPremium = true;
    /**
     * Becomes true as soon as the inventory query answers, whether the answer is a success or a
     * failure. repeat() launches the purchase flow only once this is true.
     */
    private boolean javab_server = false;
    /**
     * When true, progress() dismisses the shop and notifies callBackListener instead of opening
     * the progress dialog and buying.
     */
    private boolean bo = false;
    /**
     * Mirrors the billing setup result. Every product group in onClick needs it to be true before
     * it selects a product. When it is false, the group shows a toast naming the configured market
     * instead.
     */
    private boolean isInstaledStore = false;
    /**
     * True between lockPage and unLockPage. While it is set, the close button only shows a toast.
     * The back-key listener does not check it.
     */
    private boolean isLock = false;

    /**
     * Market product ids. Each product group in onClick copies one of these into SKU_PREMIUM.
     * SKU_PREMIUM0 is matched only in the skuTitle chain of the non-verifying market path; no
     * click selects it.
     */
    private final static String SKU_PREMIUM0 = "test1000";
    private final static String SKU_PREMIUM1 = "coin_2";
    private final static String SKU_PREMIUM2 = "coin_5";
    private final static String SKU_PREMIUM3 = "coin_10";
    private final static String SKU_PREMIUM4 = "jon_2";
    private final static String SKU_PREMIUM5 = "jon_5";
    private final static String SKU_PREMIUM6 = "jon_20_new";
    private final static String SKU_PREMIUM7 = "golden_ticket_1";
    private final static String SKU_PREMIUM8 = "golden_ticket_5";
    private final static String SKU_PREMIUM9 = "golden_ticket_20";
    private final static String SKU_PREMIUM10 = "golden_ticket_32";
    private final static String SKU_PREMIUM11 = "jon_45";
    private final static String SKU_PREMIUM12 = "mix_30_30";

    /**
     * Request codes 2000 to 2012 share index numbers with the SKU constants. Each one is copied
     * into RC_REQUEST together with its SKU and passed to launchPurchaseFlow, so the helper can
     * match the result that comes back through onActivityResult.
     */
    private static final int RC_REQUEST0 = 2000, RC_REQUEST1 = 2001, RC_REQUEST2 = 2002, RC_REQUEST3 = 2003,
            RC_REQUEST4 = 2004, RC_REQUEST5 = 2005, RC_REQUEST6 = 2006,
            RC_REQUEST7 = 2007, RC_REQUEST8 = 2008, RC_REQUEST9 = 2009, RC_REQUEST10 = 2010;

    /**
     * Request code of the purchase in progress. Like SKU_PREMIUM it is static and set only in
     * onClick.
     */
    private static int RC_REQUEST;
    private static final int RC_REQUEST11 = 2011;
    private static final int RC_REQUEST12 = 2012;
    /**
     * Fragment manager used to show Progress_Dialog and Prize_Dialog. It is filled lazily from
     * getFragmentManager the first time getData, postData or one of the history methods needs it.
     */
    FragmentManager fm;
    private Froshgah_DF froshgah_df;
    private ProgressBar progress;
    private Handler handler;
    private ProgressDialog nDialog;
    private CountDownTimer countDownTimer;
    private AnimationDrawable animationDrawable;
    private View view1, view2, view3;
    // Debug tag, for logging
    private static final String TAG = "aaaaa";

    /**
     * Per-product notice keys, indexed like the SKU constants. onClick copies the matching key
     * into notice together with the other product fields.
     */
    private static final String notice0 = "coin";
    private static final String notice1 = "2coin";
    private static final String notice2 = "5coin";
    private static final String notice3 = "10coin";
    private static final String notice4 = "2newChance";
    private static final String notice5 = "5newChance";
    private static final String notice6 = "20newChance";
    private static final String notice7 = "1goldenTicket";
    private static final String notice8 = "5goldenTicket";
    private static final String notice9 = "20goldenTicket";
    private static final String notice10 = "32goldenTicket";
    private static final String notice11 = "45newChance";
    private static final String notice12 = "30goldenTicket30newChance";

    /**
     * Amount granted per product, indexed like the SKU constants. Example: index 2 gives 5, so
     * buying coin_5 adds 5 to the client's coins. For index 12 the crediting code adds a fixed 30
     * golden tickets and 30 new chances instead of reading prize, so 60 is their sum; prize still
     * shows up in the consume-failure report.
     */
    private static final int prize0 = 1;
    private static final int prize1 = 2;
    private static final int prize2 = 5;
    private static final int prize3 = 10;
    private static final int prize4 = 2;
    private static final int prize5 = 5;
    private static final int prize6 = 20;
    private static final int prize7 = 1;
    private static final int prize8 = 5;
    private static final int prize9 = 20;
    private static final int prize10 = 32;
    private static final int prize11 = 45;
    private static final int prize12 = 60;

    /**
     * Decides which client counter the crediting code raises, which image the prize dialog shows
     * and which points multiplier onAccept uses. The value mix is handled as a separate case in
     * each of those places.
     */
    private static final String prizeType0 = "coin";
    private static final String prizeType1 = "coin";
    private static final String prizeType2 = "coin";
    private static final String prizeType3 = "coin";
    private static final String prizeType4 = "newChance";
    private static final String prizeType5 = "newChance";
    private static final String prizeType6 = "newChance";
    private static final String prizeType7 = "goldenTicket";
    private static final String prizeType8 = "goldenTicket";
    private static final String prizeType9 = "goldenTicket";
    private static final String prizeType10 = "goldenTicket";
    private static final String prizeType11 = "newChance";
    private static final String prizeType12 = "mix";

    /**
     * Price per product, indexed like the SKU constants. It is sent as a string to the
     * verification server and stored in PurchaseModel; the amount charged is set by the market,
     * not by this value.
     */
    private static final int price0 = 1000;
    private static final int price1 = 4500;
    private static final int price2 = 10000;
    private static final int price3 = 18000;
    private static final int price4 = 5600;
    private static final int price5 = 12800;
    private static final int price6 = 49800;
    private static final int price7 = 4000;
    private static final int price8 = 19200;
    private static final int price9 = 71200;
    private static final int price10 = 100000;
    private static final int price11 = 100000;
    private static final int price12 = 150000;

    /**
     * Selected-product state. It is static and written together in onClick, but the asynchronous
     * billing, verification and dialog callbacks read it only when they fire. What gets credited
     * and recorded is therefore whatever was selected last at that moment.
     */
    private static String notice = "";
    private static String prizeType = "";
    private static int prize = 0;
    private static int price = 0;
    /**
     * Host activity callback. onActivityCreated sets it only when the activity implements
     * DismissListener, and progress() calls it only when bo is true.
     */
    private DismissListener callBackListener;


    /**
     * Captures the host activity as a DismissListener after it is created; hosts that do not
     * implement the interface leave the field null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof DismissListener) {
            callBackListener = (DismissListener) getActivity();
        }
    }

    /**
     * Applies the shop dialog style with STYLE_NORMAL, so the dialog keeps its title area and uses
     * the theme from R.style.ShopDialogStyle.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShopDialogStyle);

    }

    /**
     * Builds the UI and the billing pipeline. Both listener fields are assigned before
     * strartSetupMHelper runs. This order matters: the setup callback passes mGotInventoryListener
     * to queryInventoryAsync, so it must already exist, and the views must be found before setup
     * starts because a failed setup writes to tv_msg.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_froshgah_df, container, false);
        // The helper needs the market public key held in MainActivity.base64EncodedPublicKey; the
        // purchase-check code in the helper uses it.
        if (getContext() != null)
            mHelper = new BillingHelper(getContext(), MainActivity.base64EncodedPublicKey);

        // Listener that's called when we finish querying the items and subscriptions we own
        mGotInventoryListener = new BillingHelper.InventoryListener() {
            @Override
            public void onQueryInventoryFinished(@NonNull BillingResult result, Inventory inventory) {
                Log.d(TAG, "Query inventory finished.");

                // Is it a failure?
                javab_server = true;
                // javab_server is already true here even on failure. After a failed query, a click
                // still reaches launchPurchaseFlow; only the consumption of an owned item is
                // skipped.
                if (result.isFailure()) {
                    Log.d(TAG, "Failed to query inventory: " + result);
                    return;
                } else {
                    Log.d(TAG, "Query inventory was successful.");
                    // Example: if a coin_5 purchase was never consumed, then while SKU_PREMIUM is
                    // coin_5 this finds it and MasrafSeke consumes and credits it. Owned items
                    // under any other SKU are not checked.
                    mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
                    if (mIsPremium)
                        MasrafSeke(inventory.getPurchase(SKU_PREMIUM));
                    Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
                }
                Log.d(TAG, "Initial inventory query finished; enabling main UI.");
            }
        };


        // Runs when the market purchase flow returns. A failure is only logged and returns here.
        mPurchaseFinishedListener = new BillingHelper.PurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                if (result.isFailure()) {
                    Log.d(TAG, "Error purchasing: " + result);
                    return;
                }

                // The purchase is consumed only when its SKU matches the current SKU_PREMIUM. A
                // purchase of any other SKU is left unconsumed.
                if (purchase.getSku().equals(SKU_PREMIUM)) {
                    MasrafSeke(purchase);
                }

            }
        };

        progress = view.findViewById(R.id.progress);
        discountGold = view.findViewById(R.id.discountGold);
        discountChane = view.findViewById(R.id.discountChane);
        discountMix = view.findViewById(R.id.discountMix);

        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);
        tv5 = view.findViewById(R.id.tv5);
        tv6 = view.findViewById(R.id.tv6);
        tv7 = view.findViewById(R.id.tv7);
        tv8 = view.findViewById(R.id.tv8);
        tv9 = view.findViewById(R.id.tv9);
        tv10 = view.findViewById(R.id.tv10);
        tv11 = view.findViewById(R.id.tv11);
        tv12 = view.findViewById(R.id.tv12);
        iv1 = view.findViewById(R.id.iv1);
        iv2 = view.findViewById(R.id.iv2);
        iv3 = view.findViewById(R.id.iv3);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);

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

        iv_close = view.findViewById(R.id.iv_close);
        iv_ticket_2 = view.findViewById(R.id.iv_ticket_2);
        iv_ticket_5 = view.findViewById(R.id.iv_ticket_5);
        iv_ticket_10 = view.findViewById(R.id.iv_ticket_10);
        iv_jon_2 = view.findViewById(R.id.iv_jon_2);
        iv_jon_5 = view.findViewById(R.id.iv_jon_5);
        iv_jon_20 = view.findViewById(R.id.iv_jon_20);
        iv_golden_ticket_1 = view.findViewById(R.id.iv_golden_ticket_1);
        iv_golden_ticket_5 = view.findViewById(R.id.iv_golden_ticket_5);
        iv_golden_ticket_20 = view.findViewById(R.id.iv_golden_ticket_20);
        iv_back = view.findViewById(R.id.iv_back);
        iv_back1 = view.findViewById(R.id.iv_back1);
        iv_back2 = view.findViewById(R.id.iv_back2);
        iv_back3 = view.findViewById(R.id.iv_back3);
        iv_back4 = view.findViewById(R.id.iv_back4);
        iv_back5 = view.findViewById(R.id.iv_back5);
        iv_back6 = view.findViewById(R.id.iv_back6);
        iv_back7 = view.findViewById(R.id.iv_back7);
        iv_back8 = view.findViewById(R.id.iv_back8);
        iv_back9 = view.findViewById(R.id.iv_back9);
        tv_msg = view.findViewById(R.id.tv_msg);
        iv_title = view.findViewById(R.id.iv_title);
        tv_title = view.findViewById(R.id.tv_title);

        t1 = view.findViewById(R.id.t1);
        t2 = view.findViewById(R.id.t2);
        t3 = view.findViewById(R.id.t3);
        t4 = view.findViewById(R.id.t4);
        t5 = view.findViewById(R.id.t5);
        t6 = view.findViewById(R.id.t6);
        t7 = view.findViewById(R.id.t7);
        t8 = view.findViewById(R.id.t8);
        t9 = view.findViewById(R.id.t9);

        imageView2 = view.findViewById(R.id.imageView2);
        imageView3 = view.findViewById(R.id.imageView3);
        imageView5 = view.findViewById(R.id.imageView5);
        imageView12 = view.findViewById(R.id.imageView12);
        imageView13 = view.findViewById(R.id.imageView13);
        imageView14 = view.findViewById(R.id.imageView14);
        imageView19 = view.findViewById(R.id.imageView19);
        imageView20 = view.findViewById(R.id.imageView20);
        imageView21 = view.findViewById(R.id.imageView21);

        // Needs Main.generalInfoModels to hold at least one entry. When the coin flag is anything
        // other than 1, the coin tiles keep the visibility the layout gives them.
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

        // The title becomes clickable only in test mode. Its onClick case does nothing except run
        // the final unLockPage.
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

        // Close button. While isLock is set it only shows a toast. Otherwise it broadcasts an
        // Intent with action Sign, the same action sent after a credited purchase, and then
        // dismisses.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLock) {

                    if (getActivity() != null) {
                        AppUtils.clickAnimation(iv_close, getActivity());
                    }
                    close_animate_out();

                    Intent intent = new Intent("Sign");
                    //send broadcast
                    if (getActivity() != null)
                        getActivity().sendBroadcast(intent);
                    // dismissAllowingStateLoss allows the dismissal even after the activity has
                    // saved its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                } else
                    Toast.makeText(getContext(), "تا پایان مراحل صبر کنید.", Toast.LENGTH_SHORT).show();
            }
        });

        Log.d(TAG, "Starting setup.");

        // Setup starts only after every view has been found and every listener installed, because
        // the setup callback can touch tv_msg and needs mGotInventoryListener.
        strartSetupMHelper();
        // The back key dismisses the dialog and sends the Sign broadcast even while the page is
        // locked. Returning true consumes the event so the default cancel does not also run.
        if (getDialog() != null)
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissAllowingStateLoss();
                        Intent intent = new Intent("Sign");
                        //send broadcast
                        if (getActivity() != null)
                            getActivity().sendBroadcast(intent);
                        return true;
                    }
                    return false;
                }
            });
        return view;
    }

    /**
     * Starts billing setup asynchronously. On failure it marks the store as not installed, shows
     * the market name in tv_msg and reports the problem to support through postData. On success it
     * queries the inventory and marks the store as installed. The callback may run after the
     * fragment detaches, which is why getContext is checked before each toast.
     */
    private void strartSetupMHelper() {
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "مارکت مورد نظر نصب نشده است  .لطفا فیلتر شکن را خاموش کنید", Toast.LENGTH_SHORT).show();
                    }
                    isInstaledStore = false;
                    String marketName = "بازار";
                    // Maps MainActivity.market codes 1 to 4 to display names. Any other code keeps
                    // the default name set just above. Case 4 has no break, but it is the last
                    // case, so nothing falls through.
                    switch (MainActivity.market) {
                        case 1:
                            marketName = "بازار";
                            break;
                        case 2:
                            marketName = "مایکت";
                            break;
                        case 3:
                            marketName = "چارخونه";
                            break;
                        case 4:
                            marketName = "گوگل";
                    }

                    tv_msg.setVisibility(View.VISIBLE);
                    tv_msg.setText(marketName + " نصب نیست");

                    String messageText = "ایراد در ارتباط با استور " +
                            "، عدم اتصال به درون پرداخت یا نصب نبودن استور در فروشگاه لیگ " +
                            marketName + " isNot Instaled (Froshgah)";
                    // Support report built from the first client's token and Main.today, so
                    // Main.clients2 must not be empty here. postData shows a retryable progress
                    // dialog, and the success toast fires once the server accepts the report.
                    MessageModel m = new MessageModel(0, 0, Main.clients2.get(0).getToken(), 2, messageText, 1, Main.today);

                    postData(
                            "postMessage",
                            m,
                            new RequestCallback() {
                                @Override
                                public void onSuccess() {
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), " این ایراد به پشتیبانی ارسال شد . سریعا به شما پاسخ داده می شود. با تشکر", Toast.LENGTH_SHORT).show();

                                    }
                                }

                                @Override
                                public void onFailure() {

                                }
                            }, true,true);

                    // isInstaledStore stays false for the rest of this fragment's life, so every
                    // product click shows the install toast until the dialog is opened again.
                    return;
                } else {
                    Log.d(TAG, "Starting setup.");
                    // The inventory listener fires later on the helper's schedule, so
                    // isInstaledStore may become true before javab_server does.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                    isInstaledStore = true;
                }
            }
        });
    }

    /**
     * Undoes lockPage: hides the progress bar and the message, re-enables the close button and
     * clears isLock. The dialog's cancel listener is replaced with an empty one.
     */
    private void unLockPage() {
        progress.setVisibility(View.GONE);
        iv_close.setEnabled(true);
        tv_msg.setVisibility(View.GONE);
        isLock = false;
        if (getDialog() != null) {
            getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });

        }
    }

    /**
     * Shows the progress bar and the wait message, disables the close button and sets isLock.
     * onClick calls this first for every click, including clicks that end up buying nothing.
     */
    private void lockPage() {
        progress.setVisibility(View.VISIBLE);
        iv_close.setEnabled(false);
        tv_msg.setVisibility(View.VISIBLE);
        tv_msg.setText("لطفا تا پایان مراحل صبر کنید!!");
        isLock = true;
        if (getDialog() != null) {
            getDialog().setOnCancelListener(null);
        }
    }

    /**
     * Opens a cancelable progress dialog and tries to launch the purchase. Cancelling that dialog
     * unlocks the page. When there is no context or no helper, nothing happens and the page stays
     * locked. When bo is true, the shop closes instead and the host is notified first.
     */
    private void progress() {


        if (getContext() != null && mHelper != null) {
            if (!bo) {
                nDialog = new ProgressDialog(getContext());
                nDialog.setTitle("بررسی اینترنت");
                nDialog.setMessage("در حال بارگزاری ..");
                nDialog.setIndeterminate(false);
                nDialog.setCancelable(true);
                nDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        unLockPage();
                    }
                });
                nDialog.show();

                // repeat() runs once, right after the dialog appears. If the inventory reply has
                // not arrived yet, nothing launches, and the progress dialog stays until the user
                // cancels it, which unlocks the page.
                repeat();

            } else {
                if (callBackListener != null)
                    callBackListener.onDismiss();
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Launches the market purchase flow for the currently selected SKU and request code, but only
     * after the inventory query has answered; it also dismisses the progress dialog first.
     */
    private void repeat() {

        if (javab_server) {
            nDialog.dismiss();

            if (getActivity() != null)
                mHelper.launchPurchaseFlow(getActivity(), SKU_PREMIUM, RC_REQUEST, mPurchaseFinishedListener, "payload-string");

        }
    }

    /**
     * Consumes a purchase so it can be bought again, then credits it. The inventory listener and
     * the purchase listener both call this. For market codes 1 and 2, crediting waits for the
     * server check in verifyDeveloperPayload. For other codes it goes straight to the prize dialog
     * path, which credits on accept.
     */
    private void MasrafSeke(Purchase purchase) {

        mHelper.consumeAsync(purchase, new BillingHelper.BillingVerifyListener() {

            private void finishPurchase(Purchase purchase, String s) {

                // Accepts the reply only when it equals the hash of ok, the client token,
                // MainActivity.SCRT, SKU_PREMIUM and the purchase token, joined by ampersands.
                // Example: for client token abc, SKU coin_5 and purchase token xyz, the hashed
                // input is ok&abc&SCRT&coin_5&xyz, with SCRT's value in its place. Because
                // SKU_PREMIUM is read now, it must still be the SKU of this purchase.
                if (s.equals(AppUtils.hash("ok" + "&"
                        + Main.clients2.get(0).getToken() + "&" + MainActivity.SCRT + "&" + SKU_PREMIUM + "&"
                        + purchase.getToken()))) {

                    // Because of getContext() may be return null!!!

                    if (getContext() != null)
                        Toast.makeText(getContext(), "خرید با موفقیت انجام شد", Toast.LENGTH_SHORT).show();

                    // Raises only the first client's local counter. Example: with 12 coins and
                    // prize 5 from coin_5, the balance becomes 17. For mix, fixed amounts of 30
                    // are added and prize is ignored.
                    if (prizeType.equals("coin")) {
                        Main.clients2.get(0).setCoin(Main.clients2.get(0).getCoin() + prize);
                    } else if (prizeType.equals("newChance")) {
                        Main.clients2.get(0).setNewChance(Main.clients2.get(0).getNewChance() + prize);
                    } else if (prizeType.equals("goldenTicket")) {

                        Main.clients2.get(0).setGoldenTicket(Main.clients2.get(0).getGoldenTicket() + prize);

                    } else if (prizeType.equals("mix")) {

                        Main.clients2.get(0).setGoldenTicket(Main.clients2.get(0).getGoldenTicket() + 30);
                        Main.clients2.get(0).setNewChance(Main.clients2.get(0).getNewChance() + 30);
                    }
                    Intent intent = new Intent("Sign");
                    //send broadcast
                    if (getActivity() != null)
                        getActivity().sendBroadcast(intent);

                    // Shows the prize dialog. Accepting it adds points on top of the counters
                    // credited above.
                    makeHistoryPurchase();

                } else if (getContext() != null) {
                    // Error n strings coming from the server map to a toast carrying the same
                    // code. Any other non-matching reply is appended to a generic support message,
                    // so an unexpected hash or text shows up to the user as it is.
                    if (s.equals("Error 404")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(404)", Toast.LENGTH_LONG).show();
                    } else if (s.equals("Error 400")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(400)", Toast.LENGTH_LONG).show();
                    } else if (s.equals("Error 401")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(401)", Toast.LENGTH_LONG).show();
                    } else if (s.equals("Error 402")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(402)", Toast.LENGTH_LONG).show();
                    } else if (s.equals("Error 403")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(403)", Toast.LENGTH_LONG).show();
                    } else if (s.equals("Error 405")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(405)", Toast.LENGTH_LONG).show();
                    } else if (s.equals("Error 406")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(406)", Toast.LENGTH_LONG).show();
                    } else if (s.equals("Error 407")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(407)", Toast.LENGTH_LONG).show();
                    } else if (s.equals("Error 408")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(408)", Toast.LENGTH_LONG).show();
                    } else if (s.equals("Error 409")) {
                        Toast.makeText(getContext(), "پرداختی صورت نگرفته است!!(409)", Toast.LENGTH_LONG).show();
                    } else {
                        String message = "خطایی صورت گرفته است!! تماس با پشتیبانی" + s;
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                    }

                }
                // Reached only when the verification call returned a readable body. If the call
                // fails at the transport level, only a toast appears and this unlock does not run.
                unLockPage();
            }

            @Override
            public void onConsumeFinished(Purchase purchase, BillingResult result) {
                if (result.isSuccess()) {
                    // Market codes 1 and 2 verify through the purchase server before crediting.
                    // All other codes skip server verification and go to the path that credits in
                    // the prize dialog's onAccept.
                    if (MainActivity.market == 1 || MainActivity.market == 2) {
                        verifyDeveloperPayload(purchase.getToken(), s -> {
                            finishPurchase(purchase, s);
                        });
                    } else {
                        makeHistoryPurchaseForCharkhoneAndIranApps();
                    }
                } else {
                    // Consumption failed, so nothing is credited. The user sees a toast, and a
                    // support message records the device properties, the selected prize type and
                    // amount, the market code and the helper's result message.
                    Toast.makeText(getContext(), "خطا در خرید محصول ، لطفا با پشتمانی تماس بگیرید. با تشکر", Toast.LENGTH_LONG).show();
                    String messageText = "عدم موفقیت خرید  " + Main.userDevicePeroperty + " --> " + prizeType + " " + prize + "  " + MainActivity.market + "result:" + result.getMessage().toString();

                    MessageModel m = new MessageModel(0, 0, Main.clients2.get(0).getToken(), 2, messageText, 1, Main.today);

                    postData(
                            "postMessage",
                            m,
                            new RequestCallback() {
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
        });

    }



    /**
     * Routes market results to the billing helper first. When the helper does not handle the code,
     * super.onActivityResult is called a second time, after the unconditional call at the top.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        // Disposes of the helper and sets it to null after the fragment is destroyed. Any
        // exception from dispose is swallowed, so teardown always finishes.
        super.onDestroy();

        if (mHelper != null) {
            try {
                mHelper.dispose();
                mHelper = null;
            } catch (Exception e) {

            }

        }
    }

    /**
     * Lets the host forward a market result. It returns true when the helper did not handle the
     * result and false when it did.
     */
    public boolean onPurchaseResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
            return false;
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    private BillingHelper.InventoryListener mGotInventoryListener;


    // Callback for when a purchase is finished
    private BillingHelper.PurchaseFinishedListener mPurchaseFinishedListener;

    @Override
    public void onClick(View view) {
        // Locks the page before any branch runs. Every product branch that does not start a
        // purchase falls through to the unLockPage at the end.
        lockPage();
        // Unknown views return here and leave the page locked; all handled views unlock unless a purchase starts.
        switch (view.getId()) {


            case R.id.t2:
            case R.id.imageView3:
            case R.id.iv_back8:
            case R.id.iv_ticket_5:
                // Product group for 5 coins (coin_5, request 2002). All four of its views play the
                // click animation whichever one was tapped. The remaining product groups follow
                // the same pattern: internet check, animation, store check, field copy, then
                // progress().
                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_ticket_5, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_back8, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(t2, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(imageView3, getActivity());

                    // A product can be selected only after billing setup has succeeded. The six
                    // fields are copied together because the asynchronous callbacks later read all
                    // of them.
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM2;
                        RC_REQUEST = RC_REQUEST2;

                        prize = prize2;
                        price = price2;
                        prizeType = prizeType2;
                        notice = notice2;
                        // Returning here skips the final unLockPage, so the page stays locked
                        // while the progress dialog and the purchase flow run.
                        progress();
                        return;
                    } else {
                        // Builds the market name for the install toast from MainActivity.market;
                        // an unknown code keeps the default name.
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }

                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }

                break;
            // Product group for 10 coins (coin_10, request 2003).
            case R.id.t1:
            case R.id.imageView5:
            case R.id.iv_back9:
            case R.id.iv_ticket_10:
                if (hasInternetConnection()) {

                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_ticket_10, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_back9, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(t1, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(imageView5, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM3;
                        RC_REQUEST = RC_REQUEST3;
                        prize = prize3;
                        price = price3;
                        prizeType = prizeType3;
                        notice = notice3;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }

                break;
            // Product group for 2 coins (coin_2, request 2001).
            case R.id.t3:
            case R.id.imageView2:
            case R.id.iv_back7:
            case R.id.iv_ticket_2:
                if (hasInternetConnection()) {

                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_ticket_2, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_back7, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(t3, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(imageView2, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM1;
                        RC_REQUEST = RC_REQUEST1;

                        prize = prize1;
                        price = price1;
                        prizeType = prizeType1;
                        notice = notice1;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }
                break;
            // Test-only title click. It selects nothing and reaches the final unLockPage.
            case R.id.iv_title:


                break;
            // Product group for 2 new chances (jon_2, request 2004).
            case R.id.t4:
            case R.id.imageView12:
            case R.id.iv_back4:
            case R.id.iv_jon_2:
                if (hasInternetConnection()) {

                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_jon_2, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_back4, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(t4, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(imageView12, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM4;
                        RC_REQUEST = RC_REQUEST4;

                        prize = prize4;
                        price = price4;
                        prizeType = prizeType4;
                        notice = notice4;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }
                break;
            // Product group for 5 new chances (jon_5, request 2005).
            case R.id.t5:
            case R.id.imageView13:
            case R.id.iv_back5:
            case R.id.iv_jon_5:
                if (hasInternetConnection()) {

                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_jon_5, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_back5, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(t5, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(imageView13, getActivity());

                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM5;
                        RC_REQUEST = RC_REQUEST5;

                        prize = prize5;
                        price = price5;
                        prizeType = prizeType5;
                        notice = notice5;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }
                break;
            // Product group for 20 new chances (jon_20_new, request 2006).
            case R.id.t6:
            case R.id.imageView14:
            case R.id.iv_back6:
            case R.id.iv_jon_20:
                if (hasInternetConnection()) {

                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_jon_20, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_back6, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(t6, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(imageView14, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM6;
                        RC_REQUEST = RC_REQUEST6;
                        prize = prize6;

                        price = price6;
                        prizeType = prizeType6;
                        notice = notice6;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }

                break;
            // Product group for 1 golden ticket (golden_ticket_1, request 2007).
            case R.id.t7:
            case R.id.imageView19:
            case R.id.iv_back1:
            case R.id.iv_golden_ticket_1:
                if (hasInternetConnection()) {

                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_golden_ticket_1, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_back1, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(t7, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(imageView19, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM7;
                        RC_REQUEST = RC_REQUEST7;

                        prize = prize7;
                        price = price7;
                        prizeType = prizeType7;
                        notice = notice7;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }


                break;
            // Product group for 5 golden tickets (golden_ticket_5, request 2008).
            case R.id.t8:
            case R.id.imageView20:
            case R.id.iv_back2:
            case R.id.iv_golden_ticket_5:
                if (hasInternetConnection()) {

                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_golden_ticket_5, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_back2, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(t8, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(imageView20, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM8;
                        RC_REQUEST = RC_REQUEST8;

                        prize = prize8;
                        price = price8;
                        prizeType = prizeType8;
                        notice = notice8;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }


                break;
            // Product group for 20 golden tickets (golden_ticket_20, request 2009).
            case R.id.t9:
            case R.id.imageView21:
            case R.id.iv_back3:
            case R.id.iv_golden_ticket_20:
                if (hasInternetConnection()) {

                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_golden_ticket_20, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(iv_back3, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(imageView21, getActivity());
                    if (getActivity() != null)
                        AppUtils.clickAnimation(t9, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM9;
                        RC_REQUEST = RC_REQUEST9;

                        prize = prize9;
                        price = price9;
                        prizeType = prizeType9;
                        notice = notice9;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }


                break;
            // Discount bundle of 32 golden tickets (golden_ticket_32, request 2010). Seven views
            // select it, and only the discountGold tile plays the click animation.
            case R.id.discountGold:
            case R.id.iv1:
            case R.id.tv1:
            case R.id.tv2:
            case R.id.tv3:
            case R.id.tv4:
            case R.id.view1:

                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.clickAnimation(discountGold, getActivity());
                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM10;
                        RC_REQUEST = RC_REQUEST10;

                        prize = prize10;
                        price = price10;
                        prizeType = prizeType10;
                        notice = notice10;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }


                break;
            // Discount bundle of 45 new chances (jon_45, request 2011). Seven views select it, and
            // only discountChane is animated.
            case R.id.discountChane:
            case R.id.iv2:
            case R.id.tv5:
            case R.id.tv6:
            case R.id.tv7:
            case R.id.tv8:
            case R.id.view2:

                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.clickAnimation(discountChane, getActivity());


                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM11;
                        RC_REQUEST = RC_REQUEST11;
                        prize = prize11;

                        price = price11;
                        prizeType = prizeType11;
                        notice = notice11;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }

                break;
            // Mix bundle (mix_30_30, request 2012), which credits 30 golden tickets and 30 new
            // chances. Seven views select it, and only discountMix is animated.
            case R.id.discountMix:
            case R.id.iv3:
            case R.id.view3:
            case R.id.tv9:
            case R.id.tv10:
            case R.id.tv11:
            case R.id.tv12:

                if (hasInternetConnection()) {
                    if (getActivity() != null)
                        AppUtils.clickAnimation(discountMix, getActivity());


                    if (isInstaledStore) {
                        SKU_PREMIUM = SKU_PREMIUM12;
                        RC_REQUEST = RC_REQUEST12;
                        prize = prize12;

                        price = price12;
                        prizeType = prizeType12;
                        notice = notice12;
                        progress();
                        return;
                    } else {
                        String marketName = "کافه بازار";
                        switch (MainActivity.market) {
                            case 1:
                                marketName = " کافه بازار ";
                                break;
                            case 2:
                                marketName = " مایکت ";
                                break;
                            case 3:
                                marketName = " چارخونه ";
                                break;
                            case 4:
                                marketName = "گوگل";
                        }
                        Toast.makeText(getContext(), "لطفا " + marketName + "را نصب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "برای خرید باید به اینترنت وصل باشید", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                return;
        }
        unLockPage();
    }



    /**
     * Returns true as soon as Wi-Fi, mobile data or the active network reports connected, checked
     * in that order. Returns false when there is no context or none of the three is connected.
     */
    private boolean hasInternetConnection() {
        if (getContext() != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }

            activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }

            activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the pivot of the close button, backgrounds and title views to their centres, so any
     * scaling on them grows from the middle.
     */
    @Override
    public void onResume() {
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
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 2000);


        new CountDownTimer(20000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setMargins(iv_shine, 200, 200, 0, 0);
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Changes margins only when the view's layout params support margins; other views are left
     * untouched. requestLayout makes the change take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    /**
     * Posts the work so it runs after layout, when width and height are known; before layout both
     * would be 0. Integer division rounds down: a width of 201 gives a pivot of 100.
     */
    private void setPivote(View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setPivotX(view.getWidth() / 2);
                view.setPivotY(view.getHeight() / 2);
            }
        });
    }

    private void close_animate_out() {


    }

    /**
     * Sends the purchase token to the verification server and returns its raw reply through the
     * callback. The request hash t covers the client token, SCRT, the current SKU and the purchase
     * token, without the ok prefix. A valid reply must equal the hash of the same fields with ok
     * in front, which is the check finishPurchase makes.
     */
    private void verifyDeveloperPayload(String s, final PayloadCallback callback) {

        String t = AppUtils.hash(Main.clients2.get(0).getToken() + "&" + MainActivity.SCRT + "&" + SKU_PREMIUM + "&" + s);

        // Only market codes 1 and 2 reach this method, so the empty default is never sent.
        String x = "";
        if (MainActivity.market == 1)
            x = "Bazaar";
        else if (MainActivity.market == 2)
            x = "Myket";
        final String market = x;
        // The call carries the market, package name, SKU, token, request hash, client identity,
        // the price as a string and Main.today. Every product value is read from the static fields
        // at the moment of the call.
        ApiClient.getClient(MainActivity.purchaseUrl)
                .create(ApiService.class)
                .verifyPurchase(market, MainActivity.PACKAGE_NAME, SKU_PREMIUM, s, t, Main.clients2.get(0).getToken(),
                        Main.clients2.get(0).getName(), String.valueOf(price), Main.clients2.get(0).getUsername(), Main.today, ".")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The whole body is read as one string and passed on. On Android,
                            // Retrofit runs this callback on the main thread, so the toasts and
                            // view changes further down are made from the UI thread.
                            callback.onResult(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), t.toString(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Shows the success prize dialog for verified markets. The counters were already raised in
     * finishPurchase, so onAccept here adds only the points. Example: 5 golden tickets give 5 × 60
     * = 300 points, 20 new chances give 800, and mix gives a flat 3000. Points are changed locally
     * only; this path posts no update.
     */
    private void makeHistoryPurchase() {
        String billAmount = "";
        if (prizeType.equals("coin")) {
            billAmount = "خرید " + prize + " سکه ";
        } else if (prizeType.equals("newChance")) {
            billAmount = "خرید " + prize + " شانس مجدد ";
        } else if (prizeType.equals("goldenTicket")) {
            billAmount = "خرید " + prize + " بلیط طلایی ";
        } else if (prizeType.equals("mix")) {
            billAmount = "خرید 30 طلایی و 30 شانس";
        }

        if (getContext() != null)
            Toast.makeText(getContext(), "خرید با موفقیت ثبت شد.", Toast.LENGTH_SHORT).show();

        try {
            int image = 0;
            if (prizeType.equals("coin")) {
                image = R.mipmap.shop_coin;
            } else if (prizeType.equals("newChance")) {
                image = R.mipmap.shop_new_chance;
            } else if (prizeType.equals("goldenTicket")) {
                image = R.mipmap.shop_golden_ticket;
            } else if (prizeType.equals("mix")) {
                image = R.mipmap.shop_mix;
            }

            // Any exception from building or showing the dialog is swallowed by the catch below,
            // so a failure here leaves the credit in place with no dialog shown.
            if (fm == null)
                fm = getFragmentManager();
            Prize_Dialog prize_dialog = new Prize_Dialog(billAmount, "خرید با موفقیت انجام شد", R.mipmap.prize_ok, image, false, 0, true, false, new Prize_Dialog.PrizeListener() {
                @Override
                public void onClose() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onAccept() {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "به موجودی شما اضافه شد.", Toast.LENGTH_SHORT).show();


                    int coin = 0;
                    if (prizeType.equals("coin")) {
                        coin = prize * 50;

                    } else if (prizeType.equals("newChance")) {
                        coin = prize * 40;
                    } else if (prizeType.equals("goldenTicket")) {
                        coin = prize * 60;
                    } else if (prizeType.equals("mix")) {
                        coin = 3000;
                    }

                    Main.clients2.get(0).setUserPoint(Main.clients2.get(0).getUserPoint() + coin);

                    if (getContext() != null)
                        Toast.makeText(getContext(), "موفق باشید.", Toast.LENGTH_SHORT).show();

                }
            });

            prize_dialog.show(fm, "");

        } catch (Exception e) {

        }

    }

    /**
     * Success path for market codes other than 1 and 2, which have no server check. Nothing is
     * credited until the user accepts the prize dialog. On accept, the counter and the points are
     * both raised locally. The updated client is then posted, and after that succeeds a purchase
     * record is posted and the Sign broadcast is sent.
     */
    private void makeHistoryPurchaseForCharkhoneAndIranApps() {
        String billAmount = "";
        if (prizeType.equals("coin")) {
            billAmount = "خرید " + prize + " سکه ";
        } else if (prizeType.equals("newChance")) {
            billAmount = "خرید " + prize + " شانس مجدد ";
        } else if (prizeType.equals("goldenTicket")) {
            billAmount = "خرید " + prize + " بلیط طلایی ";
        } else if (prizeType.equals("mix")) {
            billAmount = "خرید 30 طلایی و 30 شانس";
        }

        // getContext is not checked before this toast, unlike the verified path.
        Toast.makeText(getContext(), "خرید با موفقیت ثبت شد.", Toast.LENGTH_SHORT).show();

        try {
            int image = 0;
            if (prizeType.equals("coin")) {
                image = R.mipmap.shop_coin;
            } else if (prizeType.equals("newChance")) {
                image = R.mipmap.shop_new_chance;
            } else if (prizeType.equals("goldenTicket")) {
                image = R.mipmap.shop_golden_ticket;
            } else if (prizeType.equals("mix")) {
                image = R.mipmap.shop_mix;
            }

            if (fm == null)
                fm = getFragmentManager();
            Prize_Dialog prize_dialog = new Prize_Dialog(billAmount, "خرید با موفقیت انجام شد", R.mipmap.prize_ok, image, false, 0, true, false, new Prize_Dialog.PrizeListener() {
                @Override
                public void onClose() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onAccept() {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "به موجودی شما اضافه شد.", Toast.LENGTH_SHORT).show();
                    int coin = 0;
                    if (prizeType.equals("coin")) {
                        Main.clients2.get(0).setCoin(Main.clients2.get(0).getCoin() + prize);
                        coin = prize * 50;
                    } else if (prizeType.equals("newChance")) {
                        Main.clients2.get(0).setNewChance(Main.clients2.get(0).getNewChance() + prize);
                        coin = prize * 40;
                    } else if (prizeType.equals("goldenTicket")) {
                        Main.clients2.get(0).setGoldenTicket(Main.clients2.get(0).getGoldenTicket() + prize);
                        coin = prize * 60;
                    } else if (prizeType.equals("mix")) {
                        Main.clients2.get(0).setGoldenTicket(Main.clients2.get(0).getGoldenTicket() + 30);
                        Main.clients2.get(0).setNewChance(Main.clients2.get(0).getNewChance() + 30);
                        coin = 3000;
                    }


                    // Example: 10 coins raise the coin counter by 10 and the points by 10 × 50 =
                    // 500 before the whole client object is posted to updateClient2.
                    Main.clients2.get(0).setUserPoint(Main.clients2.get(0).getUserPoint() + coin);
                    // The purchase record is posted only after the client update succeeds. A
                    // failed update leaves the local credit in place and posts no record.
                    postData("updateClient2", Main.clients2.get(0), new RequestCallback() {
                        @Override
                        public void onSuccess() {
                            if (getContext() != null)
                                Toast.makeText(getContext(), "امتیاز خرید محصول به حساب شما لحاظ گردید.", Toast.LENGTH_SHORT).show();

                            String skuTitle = "";
                            String marketTitle = "";
                            switch (MainActivity.market) {
                                case 1:
                                    marketTitle = "Bazaar";
                                    break;
                                case 2:
                                    marketTitle = "Myket";
                                    break;
                                case 3:
                                    marketTitle = "Charkhone";
                                    break;
                                case 4:
                                    marketTitle = "google";
                                    break;
                            }

                            // Maps the current SKU_PREMIUM to a display title. This is the only
                            // place SKU_PREMIUM0 is recognised; an unknown SKU leaves the title
                            // empty.
                            if (SKU_PREMIUM.equals(SKU_PREMIUM0))
                                skuTitle = "خرید تست چارخونه";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM1))
                                skuTitle = "خرید 2 سکه";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM2))
                                skuTitle = "خرید 5 سکه";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM3))
                                skuTitle = "خرید 10 سکه";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM4))
                                skuTitle = "خرید 2 شانس مجدد";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM5))
                                skuTitle = "خرید 5 شانس مجدد";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM6))
                                skuTitle = "خرید 20 شانس مجدد";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM7))
                                skuTitle = "خرید 1 بلیط طلایی";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM8))
                                skuTitle = "خرید 5 بلیط طلایی";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM9))
                                skuTitle = "خرید 20 بلیط طلایی";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM10))
                                skuTitle = "خرید32طلایی تخفیفی";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM11))
                                skuTitle = "خرید45شانس تخفیفی";
                            else if (SKU_PREMIUM.equals(SKU_PREMIUM12))
                                skuTitle = "خرید30طلایی و30شانس";

                            // Purchase record holding the SKU, its title, the prize type, the
                            // local price, the client token, username and name joined by an
                            // underscore, the market title and Main.today.
                            final PurchaseModel purchaseModel = new PurchaseModel(SKU_PREMIUM, skuTitle, prizeType, price
                                    , Main.clients2.get(0).getToken(), Main.clients2.get(0).getUsername() + "_" + Main.clients2.get(0).getName(),
                                    marketTitle, Main.today);
                            postData("postPurchase", purchaseModel, new RequestCallback() {
                                @Override
                                public void onSuccess() {
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), "با تشکر از خرید شما. موفق باشید.", Toast.LENGTH_SHORT).show();
                                    }

                                    Intent intent = new Intent("Sign");
                                    //send broadcast
                                    if (getActivity() != null)
                                        getActivity().sendBroadcast(intent);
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
            });

            prize_dialog.show(fm, "");

        } catch (Exception e) {

        }

    }

    /**
     * Implemented by a host activity that wants to know when progress() closes the shop.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Hands the failed request to TryAgainRunnable on the UI thread. Nothing happens when the
     * fragment is no longer attached to an activity.
     */
    final void tryAgainMethod(String method, final String url, final Object body, final RequestCallback callback, final boolean showErrorDialog,final boolean cancelable) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new TryAgainRunnable(this, url, callback, showErrorDialog, cancelable, method, body));


    }

    /**
     * Loads data through Progress_Dialog with the given URL and the current
     * MainActivity.tryCounter, post-incremented. Success resets the counter to 0 and calls
     * onSuccess; an error goes to tryAgainMethod as a get with an empty body. The dialog is shown
     * only when showErrorDialog is true.
     */
    final void getData(final String url, final RequestCallback callback, final boolean showErrorDialog,final boolean cancelable) {
        try {
            if (fm == null)
                fm = getFragmentManager();
            Progress_Dialog progress_dialog = new Progress_Dialog(url,

                    MainActivity.tryCounter++,cancelable);
            progress_dialog.setDataReceiveListener(new Progress_Dialog.DataReceiveListener() {
                @Override
                public void onDataReceived() {
                    Log.i("data00", "onDataReceived: receive Data successfully");
                    MainActivity.tryCounter = 0;
                    callback.onSuccess();
                }

                @Override
                public void onDataError() {
                    tryAgainMethod("get", url, new Object(), callback, showErrorDialog,cancelable);
                }
            });
            if (showErrorDialog)
                progress_dialog.show(fm, "Open");
        } catch (Exception e) {

        }
    }

    /**
     * Posts body to url through Progress_Dialog. Each call passes the current
     * MainActivity.tryCounter and then increments it, and a success resets it to 0. Example: two
     * calls in a row with no success between them pass 0 and then 1. showErrorDialog and
     * cancelable are only passed on to a retry.
     */
    final void postData(final String url, final Object body, final RequestCallback callback,
                        final boolean showErrorDialog,final boolean cancelable) {

        try {

            if (fm == null)
                fm = getFragmentManager();

            Progress_Dialog progress_dialog = new Progress_Dialog(url, body,
                    MainActivity.tryCounter++);
            progress_dialog.setDataReceiveListener(new Progress_Dialog.DataReceiveListener() {
                @Override
                public void onDataReceived() {
                    MainActivity.tryCounter = 0;
                    callback.onSuccess();
                }

                @Override
                public void onDataError() {
                    tryAgainMethod("post", url, body, callback, showErrorDialog, cancelable);
                }
            });
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state; such a transaction is not restored after recreation.
            fm.beginTransaction().add(progress_dialog, "DIALOG FRAGMENT").commitAllowingStateLoss();
        } catch (Exception e) {

        }

    }

    /**
     * Completion callback for getData and postData. Every caller in this class passes an empty
     * onFailure.
     */
    interface RequestCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Receives the raw text of the verification server's reply, which finishPurchase compares with
     * the expected hash or with the known error strings.
     */
    interface PayloadCallback {
        void onResult(String s);
    }
}
