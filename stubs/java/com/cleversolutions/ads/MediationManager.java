// Stand-in for a CAS-style ad mediation manager: no interstitial is ever ready or shown.
package com.cleversolutions.ads;

import android.app.Activity;
import android.content.Context;

public class MediationManager {

    public MediationManager(Context context) {
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void loadInterstitial() {
    }

    public void showInterstitial(Activity activity, AdCallback callback) {
    }
}
