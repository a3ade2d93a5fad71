/*
 * Checks under Robolectric that tapping the second picture on the wallpaper screen makes that
 * drawable the wallpaper and shows a "Wallpaper set" toast.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;

import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    @Test
    public void tapSetsThatPictureAsWallpaper() {
        WallpaperActivity wallpapers = Robolectric.setupActivity(WallpaperActivity.class);
        wallpapers.findViewById(R.id.wallpaper_img2).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(wallpapers);
        assertTrue(manager.hasResourceWallpaper(R.drawable.wallpaper2));
        // Checking the first picture as well shows that the tapped view chose the resource, rather
        // than any tap setting the same wallpaper.
        assertFalse(manager.hasResourceWallpaper(R.drawable.wallpaper1));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
