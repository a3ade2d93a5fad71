package com.soltanex.iab;

import java.util.Map;

/**
 * What IapConnector tells the app about its in-app products.
 */
public interface PurchaseServiceListener {
    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);

    void onPricesUpdated(Map<String, String> iapKeyPrices);
}
