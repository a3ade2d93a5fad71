package com.soltanex;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.soltanex.activity.BookmarkActivity;

/**
 * Turns a sideways swipe on the bookmarks screen into a tab change: a swipe to the left shows
 * the chapter bookmarks, a swipe to the right the verse bookmarks.
 */
public class DetectSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int MIN_SWIPE_DISTANCE = 100;
    private BookmarkActivity activity;

    public void setActivity(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || activity == null) {
            return false;
        }
        float deltaX = e2.getX() - e1.getX();
        if (Math.abs(deltaX) < MIN_SWIPE_DISTANCE || Math.abs(deltaX) < Math.abs(e2.getY() - e1.getY())) {
            return false;
        }
        if (deltaX < 0) {
            activity.showbmchapter();
        } else {
            activity.showbmverse();
        }
        return true;
    }
}
