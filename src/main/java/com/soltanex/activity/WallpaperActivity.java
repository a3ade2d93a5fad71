/*
 * Shows three pictures, and a tap on one installs it as the system wallpaper through
 * WallpaperManager, with a toast reporting success or failure.
 */
package com.soltanex.activity;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.soltanex.BaseActivity;
import com.soltanex.swahilibible.R;

import java.io.IOException;

/**
 * Wallpapers: a few pictures; a tap sets that picture as the device wallpaper.
 */
public class WallpaperActivity extends BaseActivity {

	/**
	 * PICTURES and IMAGES are parallel: the view IMAGES[i] sets PICTURES[i], so both arrays need
	 * the same length and order.
	 */
	private static final int[] PICTURES = {R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3};
	private static final int[] IMAGES = {R.id.wallpaper_img1, R.id.wallpaper_img2, R.id.wallpaper_img3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper);

		for (int i = 0; i < IMAGES.length; i++) {
			// Copied into a final local so that each listener keeps its own picture.
			final int picture = PICTURES[i];
			findViewById(IMAGES[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setWallpaper(picture);
				}
			});
		}
		findViewById(R.id.wallpaper_backimg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setWallpaper(int picture) {
		try {
			// setResource reads the drawable and installs it; an IOException skips the success
			// toast and shows the failure one.
			WallpaperManager.getInstance(this).setResource(picture);
			Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
