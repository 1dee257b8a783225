// Stand-in for SmileRating (com.hsalf.smilerating.SmileRating): five plain circles, filled up to
// the chosen level; a tap picks level 1 to 5 by its x position and calls the listener.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library view, which draws smiley faces and animates between them, this stub changes
 * the level at once when the finger lifts and offers no getter for it.
 */
public class SmileRating extends View {

    private static final int LEVELS = 5;
    private static final int CIRCLE_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnRatingSelectedListener listener;
    /** The chosen level, 0 before the first tap. */
    private int level;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFFB300);
        paint.setStrokeWidth(2 * density);
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int circle = Math.round(CIRCLE_DP * density);
        setMeasuredDimension(resolveSize(circle * LEVELS, widthMeasureSpec),
                resolveSize(circle, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) LEVELS;
        float radius = Math.min(cell, getHeight()) / 2f - paint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        for (int i = 0; i < LEVELS; i++) {
            paint.setStyle(i < level ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawCircle(cell * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            select(levelAt(event.getX()));
        }
        return true;
    }

    /** The level under x: the width splits into five equal parts, 1 at the left. */
    private int levelAt(float x) {
        if (getWidth() <= 0) {
            return 1;
        }
        int at = (int) (x * LEVELS / getWidth()) + 1;
        return Math.max(1, Math.min(LEVELS, at));
    }

    private void select(int newLevel) {
        boolean reselected = newLevel == level;
        level = newLevel;
        invalidate();
        if (listener != null) {
            listener.onRatingSelected(newLevel, reselected);
        }
    }

    public interface OnRatingSelectedListener {

        void onRatingSelected(int level, boolean reselected);
    }
}
