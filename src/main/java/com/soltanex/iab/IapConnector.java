/*
 * Wraps a Play Billing client behind a list of PurchaseServiceListener objects. Building an
 * IapConnector creates one BillingService, and its client connects at once. When setup answers OK,
 * the service queries the in-app products the user already owns and reports each one to every
 * registered listener as restored. Purchases start through purchase, which launches the billing
 * flow for one SKU, and their results come back through onPurchasesUpdated, which reports each one
 * as purchased. The listener list is read only when an answer arrives, so a listener added before
 * that answer is still told.
 */
package com.soltanex.iab;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the app's in-app products to Play Billing: on connecting it reports the products the
 * user already owns as restored, it starts purchases and reports what was bought.
 */
public class IapConnector {
    /**
     * Shared with the inner BillingService, which walks it for every purchase it reports. A
     * listener added twice is called twice.
     */
    private final List<PurchaseServiceListener> listeners = new ArrayList<PurchaseServiceListener>();
    private final BillingService billingService;

    public IapConnector(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys, String key, boolean enableLogging) {
        // Building the service starts the billing connection immediately, and owned products are
        // reported later, from its setup callback.
        billingService = new BillingService(context);
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        listeners.add(listener);
    }

    public BillingService getBillingService() {
        return billingService;
    }

    /**
     * Only opens the store's purchase screen for one SKU. The outcome does not come back here but
     * through BillingService.onPurchasesUpdated.
     */
    public void purchase(Activity activity, String sku) {
        billingService.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).build());
    }

    public void consumePurchase(ConsumeParams params, ConsumeResponseListener listener) {
        // Handed straight to the client; the given listener receives the answer asynchronously.
        billingService.billingClient.consumeAsync(params, listener);
    }

    /** The billing connection and its answers. */
    public class BillingService implements PurchasesUpdatedListener {
        /**
         * Built with this service as its PurchasesUpdatedListener, so every purchase result
         * arrives in onPurchasesUpdated.
         */
        private final BillingClient billingClient;

        BillingService(Context context) {
            billingClient = BillingClient.newBuilder(context).setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only a successful setup starts the restore query. With any other response
                    // code, no owned products are queried or reported.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // "inapp" asks for one-time products only, so subscriptions are not
                        // restored by this query.
                        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                                // Each owned purchase goes to every listener, wrapped so listeners
                                // see only its first SKU and its token. Two purchases and three
                                // listeners give six onProductRestored calls.
                                for (Purchase purchase : purchases) {
                                    for (PurchaseServiceListener listener : listeners) {
                                        listener.onProductRestored(new DataWrappers.PurchaseInfo(purchase));
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Purchases are reported only when the code is OK and the list is present. A cancelled
            // or failed flow reaches no listener.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    for (PurchaseServiceListener listener : listeners) {
                        listener.onProductPurchased(new DataWrappers.PurchaseInfo(purchase));
                    }
                }
            }
        }

        public void purchaseAcknowledgement(DataWrappers.PurchaseInfo purchaseInfo) {
            // Acknowledges by purchase token alone, and the reply is not passed on to any
            // listener.
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseInfo.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                }
            });
        }
    }
}
