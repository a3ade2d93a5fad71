/*
 * Wraps a drawable and, on each draw, samples the animation at the current animation clock. It
 * applies the animation's matrix to the canvas and its alpha to the wrapped drawable, then
 * restores the canvas. Size, opacity, alpha and colour filter pass straight through to the wrapped
 * drawable. With a null animation the wrapped drawable is drawn unchanged.
 */
package com.soltanex.quiz;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * Draws another drawable moved, turned, scaled or faded by an Animation, as the animation stands
 * at the moment of drawing (the falling flakes and stars of the quiz and home screens).
 */
public class AnimateDrawable extends Drawable {
    private final Drawable drawable;
    private final Animation animation;
    private final Transformation transformation = new Transformation();

    public AnimateDrawable(Drawable drawable, Animation animation) {
        this.drawable = drawable;
        this.animation = animation;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving here and restoring to this count keeps the animation matrix from leaking into
        // whatever draws on the canvas next.
        int count = canvas.save();
        if (animation != null) {
            transformation.clear();
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
            canvas.concat(transformation.getMatrix());
            // Animation alpha runs from 0.0 to 1.0 and is scaled to 0 to 255; for example, 0.5
            // gives 127.
            drawable.setAlpha((int) (255 * transformation.getAlpha()));
        }
        drawable.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
