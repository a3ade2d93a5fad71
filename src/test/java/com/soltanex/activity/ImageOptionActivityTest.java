/*
 * Drives the verse-image screen under Robolectric from start to share. It launches the activity
 * with a verse text and its reference, taps Share, and checks two results: the chooser intent the
 * screen starts, and the PNG it leaves in the app cache. The chooser carries the real ACTION_SEND
 * intent in EXTRA_INTENT, so the test unwraps that intent before checking its type and its stream
 * URI.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageOptionActivityTest {

    @Test
    public void makesThePictureAndHandsThePngToAShareIntent() throws Exception {
        Intent verse = new Intent(RuntimeEnvironment.getApplication(), ImageOptionActivity.class)
                .putExtra("text", "Kila siku mpya ni nafasi ya kuanza upya.").putExtra("bookV", "Zaburi 1:12");
        ImageOptionActivity screen = Robolectric.buildActivity(ImageOptionActivity.class, verse).setup().get();
        // only the home screen's History cell asks for the History button
        assertEquals(View.GONE, screen.findViewById(R.id.historyImage).getVisibility());
        screen.findViewById(R.id.shareImage).performClick();

        // The started activity is the chooser; the send intent is nested inside it and is read on
        // the next line.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.soltanex.swahilibible.fileprovider", png.getAuthority());
        // The PNG is read back from cache/images/verse.png. A length above zero and a decoded
        // width of 720 pixels show that a real bitmap was written, not only a URI handed out.
        File file = new File(screen.getCacheDir(), "images/verse.png");
        assertTrue(file.length() > 0);
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        assertEquals(720, picture.getWidth());
    }
}
