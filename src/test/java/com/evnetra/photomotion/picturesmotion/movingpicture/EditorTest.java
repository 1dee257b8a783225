/*
 * Builds a 300x200 striped picture, opens it in EditActivity with native graphics and drives
 * MotionImageView with touches given in image coordinates. touch maps each point through the
 * view's matrix, drag turns a list of points into down, moves and up, and pixel renders the view
 * and reads the pixel under an image point, so every check holds at any fit scale. The tests cover
 * the arrow, fixed-point and sequence tools, the mask brush and eraser, selection and delete, undo
 * and redo, zoom panning, saved speed and points, playback frames and the back dialog.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.editor.project.ProjectManager;
import app.editor.tools.ToolController;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.EditActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget.MotionImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class EditorTest {
    Uri uri;
    EditActivity a;
    MotionImageView view;

    @Before
    public void setUp() throws Exception {
        // The controller is held in a static field, so it is reset to keep one test's state out of
        // the next.
        ToolController.instance = null;
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.DKGRAY);
        // Columns where x / 10 is even turn green, giving 10-pixel stripes: x 45 is green (45 / 10
        // = 4) and x 255 stays dark grey (25).
        for (int x = 0; x < 300; x++) for (int y = 0; y < 200; y++) if (x / 10 % 2 == 0) b.setPixel(x, y, Color.GREEN);
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "pic.png");
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        uri = Uri.fromFile(f);
        open();
    }

    void open() {
        a = Robolectric.buildActivity(EditActivity.class, new Intent().setData(uri)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        view = a.imageView;
    }

    void touch(int action, float x, float y) {
        float[] p = {x, y};
        // Image point to view pixel, the reverse of what onTouchEvent does, so the tool receives
        // the intended image coordinates.
        view.matrix.mapPoints(p);
        MotionEvent e = MotionEvent.obtain(0, 0, action, p[0], p[1], 0);
        view.dispatchTouchEvent(e);
    }

    void drag(float... xy) {
        // The first pair is the down, the last pair the up and the rest are moves; two equal pairs
        // make a tap.
        for (int i = 0; i < xy.length; i += 2)
            touch(i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    List<Ponto> points() {
        return a.pointRegistry.getPoints();
    }

    int pixel(float x, float y) {
        // Draws the whole view, overlays included, into a bitmap and reads the pixel under the
        // mapped image point.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        float[] p = {x, y};
        view.matrix.mapPoints(p);
        return shot.getPixel(Math.round(p[0]), Math.round(p[1]));
    }

    void seek(SeekBar bar, int progress) {
        // Calls the listener in the order a user's drag would: start, a change marked as from the
        // user, then stop.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void toolsAddArrowsFixedPointsAndSequencesOnTheImage() {
        assertEquals(Color.GREEN, pixel(45, 45));
        click(R.id.btMovimento);
        // Only the last position sets the arrow's end, so it runs from 40,40 to 100,40 and the
        // middle move is overwritten.
        drag(40, 40, 80, 60, 100, 40);
        Ponto arrow = points().get(0);
        assertEquals(40, arrow.getX(), 0.01);
        assertEquals(100, arrow.getX2(), 0.01);
        assertEquals(40, arrow.getY2(), 0.01);
        // A pixel halfway along the arrow shows its yellow colour.
        assertEquals(Color.YELLOW, pixel(70, 40));
        click(R.id.btEstabilizar);
        // A tap adds a fixed point, drawn red.
        drag(200, 150, 200, 150);
        assertTrue(points().get(1).isSelected());
        assertEquals(Color.RED, pixel(200, 150));
        click(R.id.btMovSequence);
        // The drag covers 260 image pixels in two moves of 130. Remainders carry over between
        // moves, so the arrows number floor(260 * scale / 64); for example, scale 3.6 gives 14,
        // plus the two earlier points.
        drag(20, 100, 150, 100, 280, 100);
        float scale = view.getScale();
        assertEquals(2 + (int) (260 * scale / 64), points().size());
        for (int i = 3; i < points().size(); i++) {
            // Every sequence arrow is 64 view pixels long and starts where the one before it
            // ended; index 2 is the first arrow, so the check starts at 3.
            assertEquals(64, (points().get(i).getX2() - points().get(i).getX()) * scale, 0.01);
            assertEquals(points().get(i - 1).getX2(), points().get(i).getX(), 0.01);
        }
        // one drag is one undo step
        click(R.id.btUndo);
        assertEquals(2, points().size());
    }

    @Test
    public void maskBrushPaintsAndEraserRemoves() {
        click(R.id.btMask);
        drag(50, 100, 150, 100, 250, 100);
        // The horizontal stroke paints the mask only near y 100, and the rendered overlay makes
        // that pixel strongly red.
        Bitmap mask = ToolController.getLayerBitmap();
        assertTrue(Color.alpha(mask.getPixel(150, 100)) > 0);
        assertEquals(0, Color.alpha(mask.getPixel(150, 150)));
        int c = pixel(150, 100);
        assertTrue(Color.red(c) > 150 && Color.green(c) < 100);
        assertEquals(View.VISIBLE, a.toolController.previewImage.getVisibility());
        click(R.id.btApagarMascara);
        // An eraser tap clears the painted pixel under it but leaves x 250 painted.
        drag(150, 100, 150, 100);
        assertEquals(0, Color.alpha(mask.getPixel(150, 100)));
        assertTrue(Color.alpha(mask.getPixel(250, 100)) > 0);
        SeekBar brush = a.toolController.brushSeekBar;
        // Maxing the brush bar gives radius 100 and hides the preview image.
        seek(brush, brush.getMax());
        assertEquals(100, a.toolController.brushRadius);
        assertEquals(View.INVISIBLE, a.toolController.previewImage.getVisibility());
    }

    @Test
    public void maskStrokesUndoAndRedoAsOneStepEachAmongArrows() {
        // Brush radius in image pixels, so the eraser drag below can start exactly one radius left
        // of x 140.
        float r = a.toolController.brushRadius / view.getScale();
        click(R.id.btMovimento);
        drag(20, 20, 60, 20);
        click(R.id.btMask);
        drag(100, 100, 140, 100, 180, 100);
        click(R.id.btApagarMascara);
        drag(140 - r, 100, 140, 100);
        click(R.id.btMovimento);
        drag(20, 180, 60, 180);
        Bitmap mask = ToolController.getLayerBitmap();
        // pointsAfter[s] is the point count with s steps applied (arrow, mask stroke, eraser
        // stroke, arrow). The loop checks s from 4 down to 0 while undoing, then redoes from 0
        // back up to 4; the final redo has nothing left to redo.
        int[] pointsAfter = {0, 1, 1, 1, 2};
        for (int step = 4; step >= -4; step--) {
            int s = Math.abs(step);
            assertEquals(pointsAfter[s], points().size());
            assertEquals(s >= 2, Color.alpha(mask.getPixel(100, 100)) > 0);
            // erased by the eraser's second dab only
            assertEquals(s == 2, Color.alpha(mask.getPixel(Math.round(140 + r / 2), 100)) > 0);
            click(step > 0 ? R.id.btUndo : R.id.btRedo);
        }
    }

    @Test
    public void selectDeleteUndoRedo() {
        click(R.id.btEstabilizar);
        // Three fixed points; the first two lie inside the box selected next.
        drag(50, 50, 50, 50);
        drag(80, 70, 80, 70);
        drag(255, 155, 255, 155);
        click(R.id.btSelect);
        drag(40, 40, 100, 100);
        assertTrue(points().get(0).isHighlighted() && points().get(1).isHighlighted());
        assertFalse(points().get(2).isHighlighted());
        // A tap near the third point gives a zero-size region from the same down and up, which
        // still picks that point.
        drag(257, 153, 257, 153);
        assertEquals(View.VISIBLE, a.toolController.deleteButton.getVisibility());
        assertEquals(1, a.pointRegistry.getSelectedPoints().size());
        click(R.id.btDelete);
        assertEquals(2, points().size());
        assertEquals(Color.DKGRAY, pixel(255, 155));
        // The project saved under the picture's path is rewritten on delete, undo and redo.
        assertEquals(2, new ProjectManager(a).open(uri.getPath()).points.size());
        click(R.id.btUndo);
        assertEquals(3, points().size());
        assertEquals(3, new ProjectManager(a).open(uri.getPath()).points.size());
        click(R.id.btRedo);
        assertEquals(2, points().size());
        assertEquals(2, new ProjectManager(a).open(uri.getPath()).points.size());
    }

    @Test
    public void zoomDragPansAndToolsLeaveThePicture() {
        click(R.id.btMovimento);
        click(R.id.btZoom);
        float[] before = {0, 0};
        view.matrix.mapPoints(before);
        // In zoom mode the move pans by 20 and 10 image pixels times the scale; the up at 0,0 is
        // not handled, and the motion tool adds no point.
        drag(100, 100, 120, 110, 0, 0);
        float[] after = {0, 0};
        view.matrix.mapPoints(after);
        assertEquals(20 * view.getScale(), after[0] - before[0], 0.5);
        assertEquals(10 * view.getScale(), after[1] - before[1], 0.5);
        assertTrue(points().isEmpty());
        assertNull(ToolController.getLayerBitmap());
    }

    @Test
    public void speedAndPointsSurviveReopen() {
        click(R.id.btEstabilizar);
        drag(50, 50, 50, 50);
        SeekBar speed = a.toolController.speedSeekBar;
        // Progress 4000 gives a 6000 ms duration; reopening the same file restores it, the bar and
        // the fixed point.
        seek(speed, 4000);
        assertEquals(6000, a.pointRegistry.durationMs);
        a.finish();
        open();
        assertEquals(6000, a.pointRegistry.durationMs);
        assertEquals(4000, a.toolController.speedSeekBar.getProgress());
        assertEquals(50, points().get(0).getX(), 0.01);
        assertTrue(points().get(0).isSelected());
    }

    @Test
    public void playFramesChangeAndStopRestoresPlayIcon() {
        click(R.id.btMovimento);
        drag(100, 100, 160, 100, 160, 100);
        click(R.id.btEstabilizar);
        drag(40, 40, 40, 40);
        click(R.id.btMask);
        click(R.id.btPlay);
        // Playback hides the brush panel and the preview image.
        assertEquals(View.INVISIBLE, a.toolController.brushSizePanel.getVisibility());
        assertEquals(View.INVISIBLE, a.toolController.previewImage.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Bitmap one = view.frame;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Bitmap two = view.frame;
        // Between two frames the pixel on the arrow's path at 130,100 changes, while 5,5, far from
        // the arrow, stays the same.
        assertNotEquals(one.getPixel(130, 100), two.getPixel(130, 100));
        assertEquals(one.getPixel(5, 5), two.getPixel(5, 5));
        click(R.id.btPlay);
        assertFalse(a.pointRegistry.isPlaying());
        // Stopping restores the play icon, and no new frame arrives afterwards.
        assertEquals(R.drawable.ic_menu_play, shadowOf(a.playButton.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertSame(two, view.frame);
    }

    @Test
    public void backDialogNoDismissesYesFinishes() {
        click(R.id.btMovimento);
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // No only closes the dialog; Yes closes it, finishes the activity and leaves the
        // controller's mode at 0.
        d.findViewById(R.id.btNao).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btSim).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
        assertEquals(0, ToolController.instance.mode);
    }
}
