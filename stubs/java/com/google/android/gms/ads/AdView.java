// Stand-in for Google Mobile Ads' banner: an empty view that shows nothing and never reports an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad network is reachable: nothing is loaded and the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
