package app.editor.tools;

import android.graphics.Bitmap;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.ArrayList;
import java.util.List;

/** Throwaway stand-in until issue-5e is merged (its version replaces this file). */
public class PointRegistry {
    public static PointRegistry points;
    public static Bitmap image;
    public List<Ponto> all = new ArrayList<>();
    public int durationMs = 10000;
    public boolean playing;

    public PointRegistry(Bitmap bitmap) {
        image = bitmap;
        points = this;
    }

    public static int getImageWidth() {
        return image.getWidth();
    }

    public static int getImageHeight() {
        return image.getHeight();
    }

    public List<Ponto> getPoints() {
        return all;
    }

    public void addPoint(Ponto p) {
        all.add(p);
    }

    public void addPoints(List<Ponto> list) {
        all.addAll(list);
    }

    public void visitAll(PointVisitor visitor) {
        for (Ponto point : all) {
            visitor.visit(point);
        }
    }

    public List<Ponto> getSelectedPoints() {
        List<Ponto> list = new ArrayList<>();
        for (Ponto p : all) if (p.isHighlighted()) list.add(p);
        return list;
    }

    public void removePoints(List<Ponto> removed) {
        all.removeAll(removed);
    }

    public void play(FrameListener l) {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public interface PointVisitor {
        void visit(Ponto point);
    }

    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
