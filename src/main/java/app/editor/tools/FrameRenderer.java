/*
 * Builds one frame of the mesh animation and the fade alpha for a given time. render slides the
 * control position of each unselected point along a line, then draws every triangle with at least
 * one unselected vertex onto a new bitmap the size of the source bitmap. alphaAt fades linearly in
 * and then out.
 */
package app.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import mesh.TriangleWarp;
import app.model.MeshSource;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

public class FrameRenderer {
    public int maxAlpha = 255;
    public int fadePercent = 50;
    public static FrameRenderer instance;

    public FrameRenderer() {
    }

    public Bitmap render(MeshSource ms, int numFrames, int duration, float millis, Bitmap.Config config) {
        // numFrames=30 and duration=2000 give 60 steps, and millis=500 gives frame 15, counted
        // from zero.
        int numberOfSteps = Math.round((numFrames * duration) / 1_000.0f);
        int frameCounter = (int) Math.floor((millis / 1_000) * numFrames);
        for (Ponto ponto : ms.points) {
            if (!ponto.isSelected()) {
                float p1x = ponto.getX();
                float p1y = ponto.getY();
                int k = 1;
                // The start is the mirror of the end point through the point itself, so the
                // control runs from there at frame 0, through the point at mid-clip, to the end
                // point at the last step; x=10 with x2=20 starts at 0 and reaches 5 at frame 15 of
                // 60.
                p1x = p1x - ((ponto.getX2() - p1x) / k);
                p1y = p1y - ((ponto.getY2() - p1y) / k);
                float stepY = (ponto.getY2() - p1y) / numberOfSteps;
                float stepX = (ponto.getX2() - p1x) / numberOfSteps;
                ponto.setControl(p1x + stepX * frameCounter, p1y + stepY * frameCounter);
            }
        }
        Bitmap result = Bitmap.createBitmap(ms.bitmap.getWidth(), ms.bitmap.getHeight(), config);
        Canvas canvas = new Canvas(result);
        for (TriangleWarp triangle : ms.triangles) {
            if (!triangle.allFixed()) triangle.draw(canvas, config);
        }
        return result;
    }

    public static FrameRenderer getInstance() {
        if (instance == null) instance = new FrameRenderer();
        return instance;
    }

    public int alphaAt(final int duration, final float millis) {
        int alpha = maxAlpha;
        // With fadePercent 50 and duration 2000, fadeMillis is 1000: alpha rises 0.255 per ms to
        // 255 at 1000 ms and falls back to 0 at 2000 ms. The fade-out test runs first, so it wins
        // where both ranges overlap.
        float fadeMillis = (fadePercent * duration) / (100);
        float slope = maxAlpha / fadeMillis;
        float fadeOutStart = duration - fadeMillis;
        if (millis >= fadeOutStart) {
            alpha += Math.round(slope * (fadeOutStart - millis));
        } else if (millis < fadeMillis) {
            alpha = Math.round(slope * millis);
        }
        return alpha;
    }

}
