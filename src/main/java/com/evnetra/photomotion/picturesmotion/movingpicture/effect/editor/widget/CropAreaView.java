/*
 * The picture is scaled to fit and centred, while cropRect stays in picture pixels, so onDraw and
 * onTouchEvent convert through scale, offsetX and offsetY. A touch that starts near a corner sets
 * dragCorner, and later moves go to moveCorner. A touch inside the rectangle shifts it, clamped to
 * the picture. setImageBitmap must run before getCroppedBitmap, since it sets the bitmap and
 * resets cropRect to the whole picture.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a picture fitted to the view with a crop rectangle over it. A drag that starts at a corner
 * moves that corner, one that starts inside the rectangle moves the whole rectangle.
 */
public class CropAreaView extends View {
    public Bitmap bitmap;
    /**
     * The crop rectangle in the picture's pixels.
     */
    public RectF cropRect = new RectF();
    /**
     * Dragged corner: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right; -1 when the drag
     * moves the whole rectangle.
     */
    public int dragCorner = -1;
    public boolean dragging;
    public float lastX, lastY;
    public Paint framePaint = new Paint();
    public Paint shadePaint = new Paint();

    public CropAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x88000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public float scale() {
        // The smaller ratio fits the whole picture: a 4000 by 3000 picture in a 1080 by 1920 view
        // gives min(0.27, 0.64) = 0.27.
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    public float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    public float offsetY() {
        // Centres the leftover space: in that example offsetY = (1920 - 810) / 2 = 555, and
        // offsetX is 0.
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float s = scale();
        RectF image = new RectF(offsetX(), offsetY(), offsetX() + bitmap.getWidth() * s, offsetY() + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, image, null);
        RectF frame = new RectF(image.left + cropRect.left * s, image.top + cropRect.top * s,
                image.left + cropRect.right * s, image.top + cropRect.bottom * s);
        // Four shade bands surround the frame. Those above and below span the full width, while
        // the left and right bands lie only between frame.top and frame.bottom, so no area is
        // shaded twice.
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float s = scale();
        // Touch point in the picture's pixels.
        float x = (event.getX() - offsetX()) / s;
        float y = (event.getY() - offsetY()) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A 24 dp reach turned into picture pixels: at density 3 and scale 0.27 it is 72 /
                // 0.27, about 267 picture pixels.
                float reach = 24 * getResources().getDisplayMetrics().density / s;
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
                dragCorner = -1;
                // Corners are tried in index order and the first within reach wins, which decides
                // the corner when a small rectangle's reaches overlap.
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                        dragCorner = i;
                        break;
                    }
                }
                dragging = dragCorner >= 0 || cropRect.contains(x, y);
                lastX = x;
                lastY = y;
                // Returning false here means the view gets no further events of this gesture.
                return dragging;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    return false;
                }
                if (dragCorner < 0) {
                    // Clamps the shift to keep the rectangle inside the picture. With left 100 and
                    // right 3900 in a 4000-wide picture, a move of 200 becomes min(200, 100) =
                    // 100.
                    float dx = Math.max(-cropRect.left, Math.min(x - lastX, bitmap.getWidth() - cropRect.right));
                    float dy = Math.max(-cropRect.top, Math.min(y - lastY, bitmap.getHeight() - cropRect.bottom));
                    cropRect.offset(dx, dy);
                } else {
                    // The finger point is clamped to the picture first; moveCorner then keeps the
                    // sides apart.
                    moveCorner(Math.max(0, Math.min(x, bitmap.getWidth())), Math.max(0, Math.min(y, bitmap.getHeight())));
                }
                lastX = x;
                lastY = y;
                // ACTION_UP applies its last move and then ends the drag.
                dragging = event.getActionMasked() == MotionEvent.ACTION_MOVE;
                invalidate();
                return true;
        }
        return false;
    }

    /**
     * Moves the dragged corner to x, y, keeping the rectangle at least one pixel wide and high.
     */
    public void moveCorner(float x, float y) {
        if (dragCorner == 0 || dragCorner == 2) {
            cropRect.left = Math.min(x, cropRect.right - 1);
        } else {
            cropRect.right = Math.max(x, cropRect.left + 1);
        }
        if (dragCorner == 0 || dragCorner == 1) {
            cropRect.top = Math.min(y, cropRect.bottom - 1);
        } else {
            cropRect.bottom = Math.max(y, cropRect.top + 1);
        }
    }

    /**
     * The part of the picture inside the crop rectangle.
     */
    public Bitmap getCroppedBitmap() {
        // Each edge is rounded on its own and the size is the difference: left 10.4 and right 20.6
        // give x 10 and width 21 - 10 = 11.
        int left = Math.round(cropRect.left);
        int top = Math.round(cropRect.top);
        return Bitmap.createBitmap(bitmap, left, top, Math.round(cropRect.right) - left, Math.round(cropRect.bottom) - top);
    }
}
