/*
 * Wraps a MeshSource that holds the editor's points and plays them back as animation. The
 * constructor stores itself in the static points field, so the static width and height getters
 * read the registry built last and need one to have been built. Edits go through the mesh:
 * addPoints inserts points one at a time, while removePoints removes them and rebuilds the whole
 * mesh. play posts a Runnable on the main looper that renders a frame, hands it to the listener
 * and posts itself again while it is still the current player; stop removes it.
 */
package app.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.model.MeshSource;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's points on the photo, kept in a {@link MeshSource}, and the playback of the
 * animation they make. Playback runs on the main looper: each frame crossfades two renders half a
 * loop apart, so the loop has no seam, and keeps the photo still where the mask is painted.
 */
public class PointRegistry {
    public static final int FRAMES_PER_SECOND = 30;
    public static PointRegistry points;
    public MeshSource mesh;
    /**
     * This is read again at every frame, so changing it during playback takes effect on the next
     * frame without a restart.
     */
    public int durationMs = 10000;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable player;

    public PointRegistry(Bitmap image) {
        mesh = new MeshSource(image);
        points = this;
    }

    public static int getImageWidth() {
        return points.mesh.bitmap.getWidth();
    }

    public static int getImageHeight() {
        return points.mesh.bitmap.getHeight();
    }

    public List<Ponto> getPoints() {
        return mesh.points;
    }

    public void addPoints(List<Ponto> list) {
        for (Ponto point : list) {
            mesh.addPoint(point);
        }
    }

    public void visitAll(PointVisitor visitor) {
        for (Ponto point : mesh.points) {
            visitor.visit(point);
        }
    }

    /**
     * Selection here means isHighlighted, not isSelected. The result is a new list, so changing it
     * leaves the mesh untouched.
     */
    public List<Ponto> getSelectedPoints() {
        List<Ponto> selected = new ArrayList<>();
        for (Ponto point : mesh.points) {
            if (point.isHighlighted()) {
                selected.add(point);
            }
        }
        return selected;
    }

    public void removePoints(List<Ponto> removed) {
        mesh.points.removeAll(removed);
        mesh.rebuild();
    }

    /**
     * Hands a frame to the listener at once and then every 1/30 s, until stop(). The mask cannot
     * change while playing, so the photo part it keeps still is cut out once here.
     */
    public void play(final FrameListener listener) {
        stop();
        Bitmap mask = ToolController.getLayerBitmap();
        // DST_IN keeps the photo's pixels where the mask is opaque and clears them elsewhere,
        // which gives the still layer drawn over every frame.
        final Bitmap still = mask == null ? null : mesh.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (still != null) {
            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            new Canvas(still).drawBitmap(mask, 0f, 0f, maskPaint);
        }
        final long start = SystemClock.uptimeMillis();
        player = new Runnable() {
            @Override
            public void run() {
                int duration = durationMs;
                // Taking the elapsed time modulo the duration loops it, so 23500 ms into a 10000
                // ms loop renders the frame at 3500 ms.
                listener.onFrame(renderFrame(duration, (SystemClock.uptimeMillis() - start) % duration, still));
                // stop sets player to null and play replaces it, so a runnable that is no longer
                // current stops posting itself after its last frame.
                if (player == this) {
                    // 1000 / 30 is integer division, so the delay is 33 ms, about 30.3 frames per
                    // second.
                    handler.postDelayed(this, 1000 / FRAMES_PER_SECOND);
                }
            }
        };
        handler.post(player);
    }

    /**
     * The frame at millis into the loop: the render at millis, covered by the render half a loop
     * later at that one's alphaAt, with the still part of the photo on top.
     */
    private Bitmap renderFrame(int duration, float millis, Bitmap still) {
        FrameRenderer renderer = FrameRenderer.getInstance();
        // At 3500 ms of a 10000 ms loop the second render is at 8500 ms; at 7000 ms it wraps
        // around to 2000 ms.
        float later = (millis + duration / 2f) % duration;
        Bitmap first = renderer.render(mesh, FRAMES_PER_SECOND, duration, millis, Bitmap.Config.ARGB_8888);
        Bitmap second = renderer.render(mesh, FRAMES_PER_SECOND, duration, later, Bitmap.Config.ARGB_8888);
        // The renders are drawn over a copy of the photo, so the photo shows wherever they leave
        // pixels transparent.
        Bitmap frame = mesh.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(frame);
        canvas.drawBitmap(first, 0f, 0f, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(renderer.alphaAt(duration, later));
        canvas.drawBitmap(second, 0f, 0f, paint);
        if (still != null) {
            canvas.drawBitmap(still, 0f, 0f, null);
        }
        return frame;
    }

    public void stop() {
        if (player != null) {
            handler.removeCallbacks(player);
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null;
    }

    public interface PointVisitor {
        void visit(Ponto point);
    }

    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
