// Stand-in for the in-app billing helper: there is no store here, so every purchase is unpaid.
// Only a test's own call to recordPurchase marks a SKU as bought.
package inappbilling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private static final String[] RESPONSE_DESCRIPTIONS = {"0:OK", "1:User Canceled", "2:Service Unavailable",
            "3:Billing Unavailable", "4:Item unavailable", "5:Developer Error", "6:Error",
            "7:Item Already Owned", "8:Item not owned"};

    private final HashSet<String> purchasedSkus = new HashSet<>();

    public IabHelper(Context context, String base64PublicKey) {
    }

    public static String getResponseDesc(int code) {
        if (code < 0 || code >= RESPONSE_DESCRIPTIONS.length)
            return code + ":Unknown";
        return RESPONSE_DESCRIPTIONS[code];
    }

    // For tests only: records the SKU as bought.
    public void recordPurchase(String sku) {
        purchasedSkus.add(sku);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload) {
        // The listener is called at once, without starting a purchase screen, unlike the real
        // helper, whose result arrives later through handleActivityResult.
        if (purchasedSkus.contains(sku))
            listener.onIabPurchaseFinished(new IabResult(0, "Purchase successful."), new Purchase(sku, developerPayload));
        else
            listener.onIabPurchaseFinished(new IabResult(1, "Purchase not paid."), null);
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
        return new Inventory(purchasedSkus);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
