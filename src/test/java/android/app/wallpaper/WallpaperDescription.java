package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which
 * the SDK 35 android-all jar lacks, so WallpaperManager could not load under the tests without it.
 */
public final class WallpaperDescription {
}
