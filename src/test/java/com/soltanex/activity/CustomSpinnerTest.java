/*
 * Checks two spinner widgets under Robolectric: the reader's CustomSpinner must tell its listener
 * when it opens on a click and when it closes as the window regains focus, and the library spinner
 * must report as selected the item passed to setItems.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's spinner and the one in com.brileria.customspinner. */
@RunWith(RobolectricTestRunner.class)
public class CustomSpinnerTest {
    @Test
    public void tellsItsListenerWhenItOpensAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSpinner spinner = new CustomSpinner(activity);
        activity.setContentView(spinner);
        spinner.initializeStringValues(new String[]{"Mwanzo", "Kutoka"}, null);
        // Both events are appended to one buffer, so the single equality check below also proves
        // that the open came before the close.
        final StringBuilder events = new StringBuilder();
        spinner.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            public void onSpinnerOpened() {
                events.append("opened ");
            }

            public void onSpinnerClosed() {
                events.append("closed");
            }
        });
        // A click opens the dropdown and reports onSpinnerOpened; onWindowFocusChanged(true) is
        // the event that reports onSpinnerClosed, so these two calls in this order produce "opened
        // closed".
        spinner.performClick();
        spinner.onWindowFocusChanged(true);
        assertEquals("opened closed", events.toString());
    }

    @Test
    public void showsTheSelectedItemItIsGiven() {
        com.brileria.customspinner.CustomSpinner spinner =
                new com.brileria.customspinner.CustomSpinner(RuntimeEnvironment.getApplication());
        // The selected item is the second of three strings, so a getSelectedItem that fell back to
        // the first item would fail the check.
        spinner.setItems(new String[]{"Mwanzo", "Kutoka", "Walawi"}, "Kutoka");
        assertEquals("Kutoka", spinner.getSelectedItem());
    }
}
