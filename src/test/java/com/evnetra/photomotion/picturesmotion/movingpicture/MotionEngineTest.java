/*
 * Exercises the photo-motion engine on a 300 x 200 striped photo. PointRegistry wraps the photo
 * and holds a mesh of Ponto points; play() renders frames on the main looper and hands them to a
 * consumer. UndoHistory keeps grouped point steps, and FrameRenderer gives the fade alpha for a
 * time within a loop. setUp replaces the static ToolController.instance with a fresh controller
 * and MaskLayer, so a mask set in one test cannot leak into the next.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import app.editor.tools.FrameRenderer;
import app.editor.tools.PointRegistry;
import app.editor.tools.ToolController;
import app.editor.tools.UndoHistory;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import mesh.TriangleWarp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** The motion engine: playback frames, the Delaunay mesh, undo history and the fade. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionEngineTest {
    Bitmap photo;
    PointRegistry registry;

    @Before
    public void setUp() {
        // 300 x 200 of vertical stripes, 20 px black then 20 px white
        photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Stripe index x / 20 decides the colour, with even stripes black. At x = 110 the
                // index is 5, so white, and a black pixel there later means content has moved.
                photo.setPixel(x, y, (x / 20) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        ToolController.instance = new ToolController();
        ToolController.instance.layer = ToolController.instance.new MaskLayer();
        registry = new PointRegistry(photo);
    }

    @Test
    public void playMovesArrowsKeepsFixedPointAndMaskStillUntilStopped() {
        Bitmap mask = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The red rectangle covers x 40..100 and y 140..190, which holds the start (70, 165) of
        // the second arrow.
        new Canvas(mask).drawRect(40, 140, 100, 190, red);
        ToolController.instance.layer.setBitmap(mask);
        registry.mesh.addPoint(new Ponto(110, 100, 150, 100));
        registry.mesh.addPoint(new Ponto(70, 165, 110, 165));
        registry.mesh.addPoint(new Ponto(190, 100, true));
        registry.durationMs = 2000;
        List<Bitmap> frames = new ArrayList<>();
        registry.play(frames::add);
        // idle() renders the first frame. idleFor(500) then advances a quarter of the 2000 ms
        // loop.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the first frame is the photo at rest; a quarter loop later the arrow has pulled its
        // stripes along, while the fixed point and the masked arrow stay as they were
        Bitmap start = frames.get(0), later = frames.get(frames.size() - 1);
        assertEquals(photo.getPixel(110, 100), start.getPixel(110, 100));
        assertEquals(Color.BLACK, later.getPixel(110, 100));
        for (Bitmap frame : Arrays.asList(start, later)) {
            assertEquals(photo.getPixel(190, 100), frame.getPixel(190, 100));
            assertEquals(photo.getPixel(70, 165), frame.getPixel(70, 165));
        }
        registry.stop();
        int count = frames.size();
        // A further second of clock time must produce no frames once stop() has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(count, frames.size());
        assertFalse(registry.isPlaying());
    }

    @Test
    public void meshStaysDelaunayAsPointsAreAddedAndRemoved() {
        // Seed 5 gives the same 40 points on every run.
        Random random = new Random(5);
        for (int i = 0; i < 40; i++) {
            registry.mesh.addPoint(new Ponto(random.nextInt(300), random.nextInt(200), random.nextInt(300), random.nextInt(200)));
            assertDelaunay(i + 1);
        }
        // a second point at the same place leaves the mesh as it is
        for (int i = 0; i < 40; i++) {
            // Each copy has the same position as an existing point. The count stays 40, so 2 x 40
            // + 2 = 82 triangles.
            registry.mesh.addPoint(new Ponto(registry.getPoints().get(i).x, registry.getPoints().get(i).y, true));
        }
        assertDelaunay(40);
        // The sublist is copied, so the argument is not a view of the list being changed.
        registry.removePoints(new ArrayList<>(registry.getPoints().subList(0, 25)));
        assertDelaunay(15);
    }

    /**
     * Checks the triangle count, then that no triangle's circumcircle holds a vertex of any
     * triangle. That is quadratic in the triangle count.
     */
    void assertDelaunay(int n) {
        List<TriangleWarp> triangles = registry.mesh.triangles;
        // a triangulation of n points inside the 4 corners has 2n + 2 triangles
        assertEquals(2 * n + 2, triangles.size());
        for (TriangleWarp t : triangles) {
            for (TriangleWarp u : triangles) {
                for (Ponto d : Arrays.asList(u.vertexA, u.vertexB, u.vertexC)) {
                    assertFalse(t + " holds " + d, inCircle(t.vertexA, t.vertexB, t.vertexC, d));
                }
            }
        }
    }

    /**
     * In-circle determinant with d moved to the origin. Its sign flips with the winding of a, b,
     * c, so multiplying by the orientation's sign makes a positive result mean "inside" for either
     * winding. The 1e-6 margin lets a triangle's own vertices and cocircular points, where det is
     * about 0, pass.
     */
    static boolean inCircle(Ponto a, Ponto b, Ponto c, Ponto d) {
        double ax = a.x - d.x, ay = a.y - d.y, bx = b.x - d.x, by = b.y - d.y, cx = c.x - d.x, cy = c.y - d.y;
        double det = (ax * ax + ay * ay) * (bx * cy - cx * by) - (bx * bx + by * by) * (ax * cy - cx * ay) + (cx * cx + cy * cy) * (ax * by - bx * ay);
        double orientation = (a.x - c.x) * (b.y - c.y) - (b.x - c.x) * (a.y - c.y);
        return det * Math.signum(orientation) > 1e-6;
    }

    @Test
    public void undoAndRedoMoveWholeGroupsAndHistoryTrimsPast300Steps() {
        UndoHistory history = new UndoHistory();
        Ponto a = new Ponto(1, 1, true), b = new Ponto(2, 2, true), c = new Ponto(3, 3, true);
        // a and b form one group and c another. Undo therefore returns 1, then 2, then nothing,
        // and redo replays them in reverse order.
        history.pushPoints(Arrays.asList(a, b), false);
        history.pushPoint(c, false);
        assertEquals(1, history.undo().size());
        List<UndoHistory.HistoryEntry> group = history.undo();
        assertEquals(2, group.size());
        assertTrue(history.undo().isEmpty());
        assertEquals(2, history.redo().size());
        assertEquals(1, history.redo().size());
        assertTrue(history.redo().isEmpty());
        // 3 entries plus 299 gives 302. Dropping the whole oldest group, a and b, leaves 300
        // entries, with c first.
        for (int i = 0; i < 299; i++) {
            history.pushPoint(new Ponto(i, 0, true), false);
        }
        // step 301 drops the oldest group (a and b), not c
        assertEquals(300, history.undoStack.size());
        assertEquals(c, history.undoStack.get(0).point);
    }

    @Test
    public void pointsCloneWithTheirControlPoint() throws Exception {
        Ponto arrow = new Ponto(10, 20, 30, 40);
        // The control point is set after construction, and clone() must carry it across.
        arrow.setControl(15, 25);
        Ponto copy = arrow.clone();
        assertTrue(copy != arrow);
        assertEquals(25f, copy.getCy(), 0f);
    }

    @Test
    public void alphaFadesInThenOut() {
        FrameRenderer renderer = FrameRenderer.getInstance();
        int[] alphas = new int[5];
        for (int i = 0; i < 5; i++) {
            // Samples a 1000 ms loop at 0, 250, 500, 750 and 1000 ms. The alpha rises to 255 at
            // the midpoint and falls back, giving 128 at the quarters and 0 at both ends.
            alphas[i] = renderer.alphaAt(1000, i * 250);
        }
        assertEquals("[0, 128, 255, 128, 0]", Arrays.toString(alphas));
    }
}
