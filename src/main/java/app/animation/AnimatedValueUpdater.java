/*
 * Each listener is bound to one drawable and one index of its animatedValues, so several animators
 * can feed one drawable, one slot each.
 */
package app.animation;

import android.animation.ValueAnimator;

/**
 * Copies the animator's current value into one slot of the drawable's values and redraws it.
 */
public class AnimatedValueUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final AnimatedDrawable drawable;
    public final int index;

    public AnimatedValueUpdater(AnimatedDrawable drawable, int index) {
        this.drawable = drawable;
        this.index = index;
    }

    public void onAnimationUpdate(final ValueAnimator animation) {
        // The cast expects a float animator; any other value type throws ClassCastException.
        drawable.animatedValues[index] = (Float) animation.getAnimatedValue();
        drawable.invalidateSelf();
    }
}
