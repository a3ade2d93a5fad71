/*
 * Signs in through LoginActivity and then checks that ViewProfile shows the name and email that
 * were entered. An empty form is refused first, with a toast, and the screen stays open.
 */
package com.soltanex.LoginAndBackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soltanex.middleware.StandInServerForTests;
import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewProfileTest {

    @Test
    public void showsTheUserWhoSignedIn() throws Exception {
        // Runs before LoginActivity is built, because the sign-in click below depends on
        // StandInServerForTests.
        StandInServerForTests.pointAppAtIt();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginBtn).performClick();
        // With both fields empty, the name check fires first.
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.nameET)).setText("Baraka");
        ((EditText) login.findViewById(R.id.emailET)).setText("baraka@example.org");
        login.findViewById(R.id.loginBtn).performClick();
        // Sign-in finishes asynchronously, so the test waits for the activity to finish before it
        // reads the "login" flag.
        StandInServerForTests.waitUntil(login::isFinishing);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("login", false));

        // A fresh ViewProfile, built after sign-in, has to read the saved user.
        ViewProfile profile = Robolectric.buildActivity(ViewProfile.class).setup().get();
        assertEquals("Baraka", ((TextView) profile.findViewById(R.id.profileName)).getText().toString());
        assertEquals("baraka@example.org", ((TextView) profile.findViewById(R.id.profileEmail)).getText().toString());
    }
}
