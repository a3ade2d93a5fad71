/*
 * Checks the about screen: it shows its version text, and its purchase control sets RESULT_OK for
 * the caller and closes the screen. A user already flagged ad-free does not see that control at
 * all. MiddlewareInterface.bAdFree is a static flag shared by every test, so it is reset after
 * each one.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {

    @After
    public void unpaid() {
        // The flag is static and outlives the test. Left true, it would hide the purchase control
        // in a later test.
        MiddlewareInterface.bAdFree = false;
    }

    @Test
    public void showsVersionAndAsksHomeForThePurchase() {
        AboutusActivity about = Robolectric.setupActivity(AboutusActivity.class);
        assertEquals("Version 4.0", ((TextView) about.findViewById(R.id.aboutus_version)).getText().toString());
        about.findViewById(R.id.aboutus_adfree).performClick();
        // The click itself buys nothing here. The screen only reports RESULT_OK to whichever
        // screen started it and then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
        assertTrue(about.isFinishing());
    }

    @Test
    public void adFreeUserIsNotOfferedThePurchase() {
        // The flag is set before the screen is built, because the control's visibility is already
        // decided once setup returns.
        MiddlewareInterface.bAdFree = true;
        AboutusActivity about = Robolectric.setupActivity(AboutusActivity.class);
        assertEquals(View.GONE, about.findViewById(R.id.aboutus_adfree).getVisibility());
    }
}
