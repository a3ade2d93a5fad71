// Stand-in for Facebook Audience Network's banner: an empty view that shows nothing and never
// reports an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId) {
        super(context);
    }

    /** No ad network is reachable: nothing is loaded and the view stays empty. */
    public void loadAd() {
    }
}
