package com.soltanex.iab;

import com.android.billingclient.api.Purchase;

/**
 * The app's view of billing data.
 */
public class DataWrappers {

    /** An owned product: which one, and the token that proves it. */
    public static class PurchaseInfo {
        private final String sku;
        private final String purchaseToken;

        public PurchaseInfo(Purchase purchase) {
            sku = purchase.getSkus().get(0);
            purchaseToken = purchase.getPurchaseToken();
        }

        public String getSku() {
            return sku;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }
}
