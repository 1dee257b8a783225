/*
 * Draws a turning arc whose length and opacity swing back and forth. Three endlessly repeating
 * linear animators are each built by animator(), which also gives each one a listener created with
 * this drawable and its slot index. draw reads the three slots of animatedValues as start angle,
 * sweep and an opacity factor. setVisible is the only place the animators start or stop, so
 * nothing moves until the drawable is shown.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The loading spinner: an arc that turns while it grows and shrinks. Three ValueAnimators drive
 * animatedValues (turn angle, arc length, opacity) through AnimatedValueUpdater; they run while the
 * drawable is visible, so an ImageView showing it starts and stops them with its window.
 */
public class AnimatedDrawable extends Drawable {
    /**
     * Slot 0 is the turn angle from 0 to 360, slot 1 the sweep from 30 to 270 degrees, and slot 2
     * an opacity factor from 0.4 to 1; the indices match the animators array.
     */
    public float[] animatedValues = new float[3];
    public final ValueAnimator[] animators = new ValueAnimator[3];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    /**
     * Set through setAlpha; draw multiplies it by slot 2, so 255 at a factor of 0.4 paints at 102.
     */
    public int alpha = 255;

    public AnimatedDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF2196F3);
        animators[0] = animator(0, 0f, 360f, 1200, ValueAnimator.RESTART);
        animators[1] = animator(1, 30f, 270f, 900, ValueAnimator.REVERSE);
        animators[2] = animator(2, 0.4f, 1f, 900, ValueAnimator.REVERSE);
    }

    /**
     * The slot is seeded with the start value before the animator runs, so a draw before any
     * update already shows a 30 degree arc at 40% opacity. REVERSE swings sweep and opacity back
     * and forth, while RESTART jumps the turn from 360 to 0, which is the same angle.
     */
    public ValueAnimator animator(int index, float from, float to, long duration, int repeatMode) {
        animatedValues[index] = from;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(repeatMode);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AnimatedValueUpdater(this, index));
        return animator;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Animators start only when not already started, so repeated visible calls do not restart
        // them; hiding cancels all three, and showing again starts them from their start values.
        boolean changed = super.setVisible(visible, restart);
        for (ValueAnimator animator : animators) {
            if (!visible) {
                animator.cancel();
            } else if (!animator.isStarted()) {
                animator.start();
            }
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by a full stroke so the
        // round-capped line stays inside the bounds; for 100 by 80 bounds the stroke is 8 and the
        // oval is 84 by 64.
        float stroke = Math.min(getBounds().width(), getBounds().height()) / 10f;
        paint.setStrokeWidth(stroke);
        paint.setAlpha((int) (alpha * animatedValues[2]));
        oval.set(getBounds());
        oval.inset(stroke, stroke);
        // drawArc measures angles clockwise from three o'clock, so subtracting 90 puts angle 0 at
        // twelve o'clock.
        canvas.drawArc(oval, animatedValues[0] - 90f, animatedValues[1], false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
