package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the market's in-app billing library, which can't be had here. It starts no
 * activity and answers every purchase as unpaid; only a test's own call to setPaid makes it
 * answer paid. What the account owns is kept for real: a paid purchase stays owned until it is
 * consumed. Callbacks arrive on the main looper, as the market's do.
 */
public class BillingHelper {
    private static final Map<String, Purchase> owned = new HashMap<>();
    private static boolean paid = false;
    private static boolean marketInstalled = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingHelper(Context context, String base64PublicKey) {
    }

    // For tests only: whether the market takes the payment of the purchases that follow.
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    // For tests only: with no market installed, setup fails.
    public static void setMarketInstalled(boolean installed) {
        marketInstalled = installed;
    }

    public void startSetup(SetupFinishedListener listener) {
        BillingResult result = marketInstalled ? new BillingResult(0, "Setup successful")
                : new BillingResult(3, "Billing service unavailable on device");
        handler.post(() -> listener.onSetupFinished(result));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        Inventory inventory = new Inventory(new HashMap<>(owned));
        handler.post(() -> listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful"), inventory));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener,
                                   String developerPayload) {
        if (!paid) {
            handler.post(() -> listener.onPurchaseFinished(new BillingResult(1, "User canceled"), null));
            return;
        }
        Purchase purchase = new Purchase(sku, UUID.randomUUID().toString());
        owned.put(sku, purchase);
        handler.post(() -> listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase));
    }

    public void consumeAsync(Purchase purchase, BillingVerifyListener listener) {
        BillingResult result = owned.remove(purchase.getSku()) != null ? new BillingResult(0, "Successful consume")
                : new BillingResult(8, "Item not owned");
        handler.post(() -> listener.onConsumeFinished(purchase, result));
    }

    // No purchase activity is started, so no activity result belongs to billing.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    // Holds no connection to release.
    public void dispose() {
    }

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface BillingVerifyListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }
}
