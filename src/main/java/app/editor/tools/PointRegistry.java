package app.editor.tools;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.ArrayList;
import java.util.List;

public class PointRegistry {
    public static PointRegistry points = new PointRegistry();
    public List<Ponto> all = new ArrayList<>();
    public int durationMs;

    public static int getImageWidth() {
        return 1;
    }

    public static int getImageHeight() {
        return 1;
    }

    public void visitAll(PointVisitor visitor) {
        for (Ponto point : all) {
            visitor.visit(point);
        }
    }

    public List<Ponto> getSelectedPoints() {
        return new ArrayList<>();
    }

    public void removePoints(List<Ponto> removed) {
    }

    public void stop() {
    }

    public interface PointVisitor {
        void visit(Ponto point);
    }
}
