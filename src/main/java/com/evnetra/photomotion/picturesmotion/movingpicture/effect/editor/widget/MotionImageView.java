/*
 * Renders the editor's bitmap through a matrix that fits it to the view, multiplies the fit by
 * zoom and shifts it by panX and panY. On top it draws either the playback frame or the mask
 * layer, the registry's points and the draft points. Touches are mapped back into image
 * coordinates through the inverse matrix and handled according to ToolController.instance.mode:
 * drags build draft points that go to the EditActivity reached through the controller's callback,
 * and mask dabs are gathered per stroke and pushed to its undo history on release. In zoom mode,
 * touches change pan and zoom instead. updateMatrix must run after any such change or a resize.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.editor.tools.PointRegistry;
import app.editor.tools.ToolController;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.EditActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The editor's picture: draws the photo (or the playing frame), the mask overlay, the points and
 * arrows, and hands touches to the current tool, or pans and pinch-zooms in zoom mode.
 */
public class MotionImageView extends ImageView {
    /**
     * Picture in image coordinates; its size sets the matrix, and while it is null onDraw and
     * onTouchEvent do nothing.
     */
    public Bitmap bitmap;
    /**
     * Stretched over the bitmap's bounds, and shown only while PointRegistry.points is playing.
     */
    public Bitmap frame;
    public boolean zoomEnabled = false;
    /**
     * Multiplier on the fit scale; panAndZoom keeps it between 1 and 6.
     */
    public float zoom = 1f;
    /**
     * Offsets in view pixels added after centring, so panning never changes the scale.
     */
    public float panX;
    public float panY;
    /** Maps image coordinates to view coordinates. */
    public Matrix matrix = new Matrix();
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Points of the gesture in progress, painted like registered ones; cleared on every down, up
     * and cancel, which is why the activity is always handed a copy.
     */
    public List<Ponto> draft = new ArrayList<>();
    /**
     * True only while a select drag is moving; onDraw then outlines the controller's firstPoint
     * and secondPoint.
     */
    public boolean selecting = false;
    /** What each dab of the current mask stroke changed, for its undo step. */
    public List<Bitmap> dabs = new ArrayList<>();
    /**
     * Image coordinates of the gesture's first touch. lastX and lastY hold where the sequence
     * tool's last arrow ended, in image space, but in zoom mode they hold the tracked finger in
     * raw view pixels.
     */
    public float startX;
    public float startY;
    public float lastX;
    public float lastY;
    /**
     * Finger distance at the previous pinch event, the base for the next zoom ratio.
     */
    public float lastSpan;

    public MotionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomAtivado(boolean zoom) {
        this.zoomEnabled = zoom;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The fit scale depends on the bitmap's size, so the matrix is rebuilt before the redraw.
        updateMatrix();
        invalidate();
    }

    /** View pixels per image pixel: the picture fits the view, times the zoom. */
    public float getScale() {
        // Example: a 300x200 bitmap in a 1080x1920 view gives min(3.6, 9.6) = 3.6 at zoom 1, so
        // the width fills the view.
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()) * zoom;
    }

    public void updateMatrix() {
        if (bitmap == null) {
            return;
        }
        float scale = getScale();
        matrix.setScale(scale, scale);
        // Adds half the leftover space plus the pan. Example at scale 3.6 in a 1080x1920 view: x
        // offset (1080 - 1080) / 2 = 0 and y offset (1920 - 720) / 2 = 600, before pan.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f + panX, (getHeight() - bitmap.getHeight() * scale) / 2f + panY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit scale uses the view's size, so the matrix is stale until it is recomputed here.
        updateMatrix();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        // Everything drawn until restore is in image coordinates.
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        // During playback the frame covers the bitmap and nothing else is drawn; restore still
        // runs before the return to balance the save.
        if (frame != null && PointRegistry.points.isPlaying()) {
            canvas.drawBitmap(frame, null, new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()), paint);
            canvas.restore();
            return;
        }
        Bitmap mask = ToolController.getLayerBitmap();
        if (mask != null) {
            canvas.drawBitmap(mask, 0f, 0f, ToolController.instance.layer.overlayPaint);
        }
        // Passed to each point's draw calls together with full alpha 255.
        final float scale = getScale();
        PointRegistry.PointVisitor painter = new PointRegistry.PointVisitor() {
            @Override
            public void visit(Ponto point) {
                // Points for which isSelected holds get only their marker, no arrow.
                if (!point.isSelected()) {
                    point.drawArrow(canvas, 255, scale);
                }
                point.drawPoint(canvas, 255, scale);
            }
        };
        PointRegistry.points.visitAll(painter);
        // Draft points use the same painter, so an unfinished gesture looks like a committed one.
        for (Ponto point : draft) {
            painter.visit(point);
        }
        canvas.restore();
        ToolController tools = ToolController.instance;
        if (selecting) {
            // The rectangle is drawn after restore, so its corners are mapped to view pixels by
            // hand; min and max let the drag go in any direction.
            float[] corners = {tools.firstPoint.getX(), tools.firstPoint.getY(), tools.secondPoint.getX(), tools.secondPoint.getY()};
            matrix.mapPoints(corners);
            canvas.drawRect(Math.min(corners[0], corners[2]), Math.min(corners[1], corners[3]),
                    Math.max(corners[0], corners[2]), Math.max(corners[1], corners[3]), tools.strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ToolController tools = ToolController.instance;
        // The event is consumed even when ignored, so the rest of the gesture keeps arriving here.
        if (bitmap == null || tools == null || PointRegistry.points.isPlaying()) {
            return true;
        }
        if (zoomEnabled) {
            panAndZoom(event);
            return true;
        }
        int action = event.getActionMasked();
        float[] p = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        // Converts the view pixel to a bitmap pixel, so the tools work the same at any zoom or
        // pan.
        inverse.mapPoints(p);
        float scale = getScale();
        EditActivity activity = ((EditActivity.ToolHandler) tools.callback).activity;
        // A new gesture resets the anchors and drops any leftover draft and dabs.
        if (action == MotionEvent.ACTION_DOWN) {
            startX = lastX = p[0];
            startY = lastY = p[1];
            draft.clear();
            dabs.clear();
        }
        switch (tools.mode) {
            case 1: // motion: an arrow from the drag's start to its end
                if (action == MotionEvent.ACTION_DOWN) {
                    draft.add(new Ponto(startX, startY, startX, startY));
                } else if (!draft.isEmpty()) {
                    draft.get(0).setEnd(p[0], p[1]);
                    if (action == MotionEvent.ACTION_UP && (p[0] != startX || p[1] != startY)) {
                        activity.addPoints(new ArrayList<>(draft));
                    }
                }
                break;
            case 2: // stabilize: a fixed point where the tap ends
                // Only the release position counts; down and move events are ignored here.
                if (action == MotionEvent.ACTION_UP) {
                    activity.addPoints(new ArrayList<>(Collections.singletonList(new Ponto(p[0], p[1], true))));
                }
                break;
            case 3:
            case 6:
                // Runs on every event of the drag, down included. A non-null result is kept, so
                // the whole stroke becomes a single undo step when the gesture ends.
                Bitmap dab = tools.mode == 3 ? tools.eraseAt(p[0], p[1], scale) : tools.cropToCircle(p[0], p[1], scale);
                if (dab != null) {
                    dabs.add(dab);
                }
                break;
            case 4:
                // From the first move on, the region spans from the down point to the current one.
                // selecting stays true only on moves, so the outline vanishes on release.
                if (action != MotionEvent.ACTION_DOWN) {
                    tools.selectRegion(new Ponto(startX, startY, true), new Ponto(p[0], p[1], true));
                    selecting = action == MotionEvent.ACTION_MOVE;
                }
                break;
            case 5: // sequence: arrows sequenceWidth view pixels long, end to end along the drag
                // sequenceWidth is in view pixels; dividing by scale gives the arrow length in
                // image pixels. For example, 64 at scale 3.6 is about 17.8 image pixels.
                float step = tools.sequenceWidth / scale;
                float distance;
                // Lays as many whole steps as fit between the last arrow's end and the finger,
                // each pointing at the finger, and leaves a shorter remainder for later events.
                // Example: a step of 10 with the finger 25 away gives two arrows and leaves 5. On
                // down, lastX already equals the touch, so nothing is added.
                while ((distance = (float) Math.hypot(p[0] - lastX, p[1] - lastY)) >= step) {
                    float nextX = lastX + (p[0] - lastX) * step / distance;
                    float nextY = lastY + (p[1] - lastY) * step / distance;
                    draft.add(new Ponto(lastX, lastY, nextX, nextY));
                    lastX = nextX;
                    lastY = nextY;
                }
                if (action == MotionEvent.ACTION_UP && !draft.isEmpty()) {
                    activity.addPoints(new ArrayList<>(draft));
                }
                break;
        }
        // A cancel ends the gesture like an up, so gathered dabs still become one undo step, but
        // draft arrows are committed only on an up and are otherwise dropped.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (!dabs.isEmpty()) {
                // The flag tells the history whether the stroke was erasing, that is, mode 3.
                activity.undoHistory.pushMask(new ArrayList<>(dabs), tools.mode == 3);
                dabs.clear();
            }
            draft.clear();
            selecting = false;
        }
        invalidate();
        return true;
    }

    /** One finger pans the picture, two fingers pinch its zoom between 1 and 6. */
    public void panAndZoom(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw view pixels, unlike the tool path, because pan offsets are in view pixels.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Starting distance between the first two pointers.
                lastSpan = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to the other of the first two pointers, so
                // the next move does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    // Scales zoom by the span ratio, then clamps it. Example: zoom 2 with the span
                    // going from 100 to 150 gives 3, and any result above 6 is held at 6.
                    zoom = Math.max(1f, Math.min(6f, zoom * span / lastSpan));
                    lastSpan = span;
                } else {
                    panX += event.getX() - lastX;
                    panY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
        // Runs after every event, because both zoom and pan feed the matrix.
        updateMatrix();
        invalidate();
    }
}
