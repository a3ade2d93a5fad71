// Stand-in for Play Billing's owned product (the stand-in never reports one).
package com.android.billingclient.api;

import java.util.List;

public interface Purchase {
    List<String> getSkus();

    String getPurchaseToken();
}
