// Stand-in for Google Mobile Ads' interstitial: none is ever loaded, and showing one shows nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

public class InterstitialAd {
    public void show(Activity activity) {
    }
}
