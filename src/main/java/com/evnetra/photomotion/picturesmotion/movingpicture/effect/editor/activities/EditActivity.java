/*
 * Builds the editor from the intent's image. It decodes the image, creates the PointRegistry,
 * opens the project keyed by the Uri's path, loads the saved points into the mesh and the duration
 * into playback, then wires the buttons and attaches the ToolController. Each point edit updates
 * the mesh, the database and the undo history in step so the three stay matching. Playback frames
 * arrive through onFrame and are handed to the image view.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.project.Project;
import app.editor.project.ProjectManager;
import app.editor.tools.DismissClickListener;
import app.editor.tools.ExitClickListener;
import app.editor.tools.PointRegistry;
import app.editor.tools.ToolController;
import app.editor.tools.UndoHistory;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget.MotionImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The motion editor: shows the image of the intent's data Uri with its points and mask, hands the
 * tools to {@link ToolController}, plays the animation and keeps undo, redo and the saved project.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener, PointRegistry.FrameListener {
    public ToolController toolController;
    public MotionImageView imageView;
    public PointRegistry pointRegistry;
    public ImageView playButton;
    public ProjectManager projectManager;
    public Project project;
    public UndoHistory undoHistory;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        Uri uri = getIntent().getData();
        Bitmap bitmap;
        // Try-with-resources closes the stream after decoding. An unreadable Uri is rethrown
        // unchecked because onCreate cannot throw IOException.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pointRegistry = new PointRegistry(bitmap);
        undoHistory = new UndoHistory();
        projectManager = new ProjectManager(this);
        // The Uri's path is the project key, so the same image opened through a different Uri gets
        // a separate project.
        project = projectManager.open(uri.getPath());
        // Saved points go straight into the mesh instead of through addPoints, so they are not
        // written again or pushed onto the undo history.
        pointRegistry.addPoints(project.points);
        pointRegistry.durationMs = project.durationMs;
        imageView = findViewById(R.id.imageMotion);
        imageView.setBitmap(bitmap);
        playButton = findViewById(R.id.btPlay);
        playButton.setOnClickListener(this);
        findViewById(R.id.btUndo).setOnClickListener(this);
        findViewById(R.id.btRedo).setOnClickListener(this);
        toolController = ToolController.attach(this);
        toolController.callback = new ToolHandler();
        toolController.setToolsEnabled(true);
        // The seek bar runs from 10 s at 0 to 2 s at its max of 8000.
        toolController.speedSeekBar.setProgress(10000 - project.durationMs);
    }

    public void redraw() {
        imageView.invalidate();
    }

    /** Adds new points to the image and the project as one undo step. */
    public void addPoints(List<Ponto> points) {
        // The database step gives each point its sequence before the history stores it, so a later
        // undo can delete those rows by sequence.
        pointRegistry.addPoints(points);
        projectManager.addPoints(project, points);
        undoHistory.pushPoints(points, false);
        redraw();
    }

    /**
     * Undoes or redoes a step: its points that are on the image go, the others come back, and
     * each mask dab's pixels leave the mask or go back into it.
     */
    public void applyHistory(List<UndoHistory.HistoryEntry> entries) {
        List<Ponto> removed = new ArrayList<>();
        List<Ponto> restored = new ArrayList<>();
        // Whether a point is undone or redone depends on whether it is on the image now, not on
        // which button was pressed, so one method serves both.
        for (UndoHistory.HistoryEntry entry : entries) {
            // Mask entries keep their own applied flag and flip it on each pass, taking the
            // snapshot out of the mask or putting it back.
            if (entry.alpha) {
                if (entry.applied) {
                    toolController.removeBitmap(entry.snapshot);
                } else {
                    toolController.applyBitmap(entry.snapshot);
                }
                entry.applied = !entry.applied;
            } else if (pointRegistry.getPoints().contains(entry.point)) {
                removed.add(entry.point);
            } else {
                // The highlight is cleared so a restored point does not come back counted by
                // getSelectedPoints.
                entry.point.setHighlighted(false);
                restored.add(entry.point);
            }
        }
        // Deletes use each point's current sequence, and the mesh is rebuilt once for all removed
        // points.
        projectManager.deletePoints(project, removed);
        pointRegistry.removePoints(removed);
        // Restored points get new rows and therefore new sequences, so a later undo deletes the
        // new rows.
        projectManager.addPoints(project, restored);
        pointRegistry.addPoints(restored);
        redraw();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btUndo:
                applyHistory(undoHistory.undo());
                return;
            case R.id.btRedo:
                applyHistory(undoHistory.redo());
                return;
            case R.id.btPlay:
                if (pointRegistry.isPlaying()) {
                    pointRegistry.stop();
                    playButton.setImageResource(R.drawable.ic_menu_play);
                    toolController.speedPanel.setVisibility(View.INVISIBLE);
                    redraw();
                } else {
                    // Clearing the old frame keeps one from an earlier run off screen until play's
                    // first posted frame arrives.
                    imageView.frame = null;
                    playButton.setImageResource(R.drawable.ic_menu_stop);
                    toolController.brushSizePanel.setVisibility(View.INVISIBLE);
                    toolController.previewImage.setVisibility(View.INVISIBLE);
                    toolController.speedPanel.setVisibility(View.VISIBLE);
                    pointRegistry.play(this);
                }
        }
    }

    @Override
    public void onFrame(Bitmap frame) {
        // The playback runnable calls this on the main looper, so the view can be touched here
        // without switching threads.
        imageView.frame = frame;
        redraw();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it shows the exit dialog and leaves the outcome to the
        // listeners on its two buttons.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.findViewById(R.id.btSim).setOnClickListener(new ExitClickListener(toolController, this, dialog));
        dialog.findViewById(R.id.btNao).setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Removing the posted runnable stops rendering and frame delivery for a destroyed
        // activity.
        pointRegistry.stop();
        super.onDestroy();
    }

    public class ToolHandler implements ToolController.ToolCallback {
        public EditActivity activity = EditActivity.this;

        /**
         * Both preview callbacks ignore their size argument and only pass the picture on.
         */
        public void showBrushPreview(Integer radius, Bitmap icon) {
            showPreview(icon);
        }

        public void showSequencePreview(Integer width, Bitmap icon) {
            showPreview(icon);
        }

        /** Shows the tool's preview picture, or hides it when there is none. */
        public void showPreview(Bitmap icon) {
            toolController.previewImage.setImageBitmap(icon);
            toolController.previewImage.setVisibility(icon == null ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
