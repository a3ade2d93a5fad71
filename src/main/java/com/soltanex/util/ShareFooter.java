package com.soltanex.util;

import android.content.Context;

import com.soltanex.middleware.MiddlewareInterface;

/**
 * The footer put under a verse shared to Facebook.
 */
public class ShareFooter {
    public static String getFooterText(Context context) {
        return MiddlewareInterface.ShareString(context);
    }
}
