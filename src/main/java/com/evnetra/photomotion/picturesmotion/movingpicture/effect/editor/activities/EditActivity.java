package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.project.Project;
import app.editor.project.ProjectManager;
import app.editor.tools.PointRegistry;
import app.editor.tools.ToolController;
import app.editor.tools.UndoHistory;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget.MotionImageView;

public class EditActivity extends AppCompatActivity {
    public ToolController toolController;
    public MotionImageView imageView;
    public PointRegistry pointRegistry;
    public ImageView playButton;
    public ProjectManager projectManager;
    public Project project;
    public UndoHistory undoHistory;

    public void redraw() {
    }

    public class ToolHandler implements ToolController.ToolCallback {
        public EditActivity activity = EditActivity.this;

        public void showBrushPreview(Integer radius, Bitmap icon) {
        }

        public void showSequencePreview(Integer width, Bitmap icon) {
        }
    }
}
