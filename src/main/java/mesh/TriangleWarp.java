/*
 * Warps a triangular patch of a texture to new positions so that a mesh of such triangles can
 * deform a picture. The constructor records the three vertices, their bounding box clamped at
 * zero, and the paints. draw paints the texture inside the triangle, crops it to that box once and
 * caches it, then maps it with an affine transform from each vertex's position to its control
 * position. splitIntoTriangles seeds a mesh with two triangles covering the picture.
 */
package mesh;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.Log;

import app.editor.tools.ToolController;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.ArrayList;

public class TriangleWarp implements Cloneable {
    /**
     * These are read only by the constructor, so changing them affects only triangles made
     * afterwards.
     */
    public static float outlineWidth = 0.8F;
    public static float dashSize = 8.0F;
    public Bitmap source;
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean showEdges = false;
    public Ponto vertexA;
    public Ponto vertexB;
    public Ponto vertexC;
    public Bitmap croppedBitmap;
    public BitmapShader shader;
    public Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Path outline = new Path();
    /**
     * The box starts inverted. maxX and maxY start at 0, so they never end below 0, and the
     * constructor raises negative minima to 0.
     */
    public float maxX = 0;
    public float minX = Float.MAX_VALUE;
    public float maxY = 0;
    public float minY = Float.MAX_VALUE;
    public float cropWidth;
    public float cropHeight;

    public TriangleWarp(Bitmap texture, Ponto a, Ponto b, Ponto c) {
        source = texture;
        // REPEAT tiling in the texture's own coordinates means a path filled with fillPaint shows
        // exactly the texture pixels lying under it.
        shader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        fillPaint.setFilterBitmap(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);
        fillPaint.setStrokeWidth(10);
        vertexA = a;
        vertexB = b;
        vertexC = c;
        Ponto[] points = {a, b, c};
        for (int i = 0; i < 3; i++) {
            minX = (minX < points[i].getX()) ? minX : points[i].getX();
            minY = (minY < points[i].getY()) ? minY : points[i].getY();
            maxX = (maxX > points[i].getX()) ? maxX : points[i].getX();
            maxY = (maxY > points[i].getY()) ? maxY : points[i].getY();
        }
        minX = (minX < 0) ? 0 : minX;
        minY = (minY < 0) ? 0 : minY;

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setFilterBitmap(true);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dashSize, 2 * dashSize}, 0));
        dashPaint.setStrokeWidth(outlineWidth);
        dashPaint.setColor(Color.BLUE);

        solidPaint.setStrokeWidth(outlineWidth);
        dashPaint.setFilterBitmap(true);
        // Takes the current layer colour when a ToolController exists and red otherwise; the
        // colour is fixed at construction.
        solidPaint.setColor(ToolController.instance == null ? Color.RED : ToolController.instance.layer.getColor());
        solidPaint.setFilterBitmap(true);
        solidPaint.setStyle(Paint.Style.FILL);
        solidPaint.setAntiAlias(true);
    }

    public static ArrayList<TriangleWarp> splitIntoTriangles(Bitmap texture) {
        ArrayList<TriangleWarp> result = new ArrayList<>();
        int rows = texture.getWidth() / texture.getHeight();

        // The corners sit 10% of the width outside the picture on every side: a 1000x800 texture
        // gives (-100,-100), (1100,-100), (1100,900) and (-100,900), and the two triangles share
        // the diagonal from top-left to bottom-right.
        float scalePoint = (texture.getWidth() * 0.10f);
        Ponto topLeft = new Ponto(-1 * scalePoint, -1 * scalePoint, true);
        Ponto topRight = new Ponto(texture.getWidth() + scalePoint, -1 * scalePoint, true);
        Ponto bottomRight = new Ponto(texture.getWidth() + scalePoint, texture.getHeight() + scalePoint, true);
        Ponto bottomLeft = new Ponto(-1 * scalePoint, texture.getHeight() + scalePoint, true);

        TriangleWarp upperRightTriangle = new TriangleWarp(texture, topLeft, topRight, bottomRight);
        TriangleWarp lowerLeftTriangle = new TriangleWarp(texture, bottomRight, bottomLeft, topLeft);

        upperRightTriangle.showEdges = true;
        lowerLeftTriangle.showEdges = true;
        result.add(upperRightTriangle);
        result.add(lowerLeftTriangle);
        return result;
    }

    /**
     * Takes the vertex opposite the edge and the absolute slopes from it to each endpoint, and
     * returns the arctangent of their sum: vertex (0,0) with endpoints (1,1) and (2,1) gives
     * atan(1 + 0.5), about 0.98 radians. A vertical side gives an infinite slope and so pi/2, and
     * no opposite vertex gives 0.
     */
    public double edgeAngle(Edge edge) {
        double alpha;
        float tangentA, tangentB = 0;
        Ponto vertex = vertexNotIn(edge);
        if (vertex != null) {
            tangentA = Math.abs((edge.first.getY() - vertex.getY()) / (edge.first.getX() - vertex.getX()));
            tangentB = Math.abs((edge.second.getY() - vertex.getY()) / (edge.second.getX() - vertex.getX()));
        } else {
            tangentA = 0.0f;
        }

        alpha = Math.atan(tangentA + tangentB);
        return alpha;
    }

    /**
     * Twice the signed area of triangle abc: zero when the points are collinear, with opposite
     * signs for the two windings; a=(1,0), b=(0,1), c=(0,0) gives 1.
     */
    public final float orientation(Ponto a, Ponto b, Ponto c) {
        return ((a.getX() - c.getX()) * (b.getY() - c.getY()) - (b.getX() - c.getX()) * (a.getY() - c.getY()));
    }

    public Ponto circumcenter() {
        // intersection of two perpendicular bisectors; an edge with infinite perpendicular slope is replaced by edge CA
        float perpendicularSlopeAB;
        Ponto midpointAB;
        Ponto midpointBC;
        float perpendicularSlopeBC;

        midpointAB = vertexA.midpoint(vertexB);
        perpendicularSlopeAB = -1.0f / vertexA.slopeTo(vertexB);
        if (Float.isInfinite(perpendicularSlopeAB)) {
            midpointAB = vertexC.midpoint(vertexA);
            perpendicularSlopeAB = -1.0f / vertexC.slopeTo(vertexA);
        }
        midpointBC = vertexB.midpoint(vertexC);
        perpendicularSlopeBC = -1.0f / vertexB.slopeTo(vertexC);
        if (Float.isInfinite(perpendicularSlopeBC)) {
            midpointBC = vertexC.midpoint(vertexA);
            perpendicularSlopeBC = -1.0f / vertexC.slopeTo(vertexA);
        }
        // Each bisector is written as y = m x + b and the two are intersected: slopes -1 and 1
        // through (1,1) and (3,1) give b values of 2 and -2, so x = 4 / 2 = 2 and y = 0.
        float bAB = midpointAB.getY() - perpendicularSlopeAB * midpointAB.getX();
        float bBC = midpointBC.getY() - perpendicularSlopeBC * midpointBC.getX();

        float x = (bAB - bBC) / (perpendicularSlopeBC - perpendicularSlopeAB);
        float y = perpendicularSlopeAB * x + bAB;
        return new Ponto(x, y, true);
    }

    /**
     * When both ends are selected, a solid line in the layer colour is drawn. Otherwise a dashed
     * blue line is drawn only when fixed is true, and nothing is drawn when it is false.
     */
    public final void drawEdge(Canvas canvas, Ponto vA, Ponto vB, boolean fixed) {
        if (vA.isSelected() && vB.isSelected()) {
            canvas.drawLine(vA.getX(), vA.getY(), vB.getX(), vB.getY(), solidPaint);
        } else {
            if (fixed) {
                canvas.drawLine(vA.getX(), vA.getY(), vB.getX(), vB.getY(), dashPaint);
            }
        }
    }


    public void draw(Canvas destinationCanvas, Bitmap.Config bitmapConfig) {
        // src holds the vertices in the cropped bitmap's coordinates, offset by the box minimum,
        // and dst holds their control positions.
        Matrix warpTransform = new Matrix();
        //the src points
        float[] src = {vertexA.getX() - minX, vertexA.getY() - minY, vertexB.getX() - minX, vertexB.getY() - minY, vertexC.getX() - minX, vertexC.getY() - minY};

        //dst points
        float[] dst = {vertexA.getCx(), vertexA.getCy(), vertexB.getCx(), vertexB.getCy(), vertexC.getCx(), vertexC.getCy()};


        // The patch is built only on the first draw. Later changes to the vertices' own positions
        // do not rebuild it; only the control points change the output.
        if (croppedBitmap == null) {
            Bitmap warpOriginal = Bitmap.createBitmap(source.getWidth(), source.getHeight(), bitmapConfig);
            Path triangleWarpPath = new Path();
            triangleWarpPath.moveTo(vertexA.getX(), vertexA.getY());
            triangleWarpPath.lineTo(vertexB.getX(), vertexB.getY());
            triangleWarpPath.lineTo(vertexC.getX(), vertexC.getY());
            triangleWarpPath.close();
            Canvas warpBitmapCanvas = new Canvas(warpOriginal);
            warpBitmapCanvas.drawPath(triangleWarpPath, fillPaint);
            try {
                this.cropWidth = (this.maxX - this.minX);
                this.cropHeight = (this.maxY - this.minY);

                if (this.cropWidth < 1) this.cropWidth = 1;
                if (this.cropHeight < 1) this.cropHeight = 1;
                // Shrinks the box to end at the bitmap edge: for a 1000 px wide texture, a
                // triangle spanning minX 0 (clamped from -100) to maxX 1100 is cropped to width
                // 1000.
                if (Math.round(this.cropHeight) + Math.round(this.minY) > warpOriginal.getHeight()) {
                    this.cropHeight = warpOriginal.getHeight() - Math.round(this.minY);
                }

                if (Math.round(this.cropWidth) + Math.round(this.minX) > warpOriginal.getWidth()) {
                    this.cropWidth = warpOriginal.getWidth() - Math.round(this.minX);
                }


                // A box that starts at or beyond the right or bottom edge leaves a width or height
                // under 1, so the crop moves to the last pixel column or row at size 1, keeping
                // the region inside the bitmap.
                if (this.cropWidth < 1) {
                    this.minX = warpOriginal.getWidth() - 1;
                    this.cropWidth = 1;
                }

                if (this.cropHeight < 1) {
                    this.minY = warpOriginal.getHeight() - 1;
                    this.cropHeight = 1;
                }
                croppedBitmap = Bitmap.createBitmap(warpOriginal, (int) this.minX, (int) this.minY, (int) this.cropWidth, (int) this.cropHeight);

            } catch (Exception e) {
                Log.e("INFO", e.getMessage());
            }
        }
        Bitmap cropped = this.croppedBitmap;
        warpTransform.setPolyToPoly(src, 0, dst, 0, 3);
        float increaseWidth = 3;
        float increaseHeight = 3;
        float initialWidth = cropped.getWidth();
        float initialHeight = cropped.getHeight();
        float newWidth = initialWidth + increaseWidth;
        float newHeight = initialHeight + increaseHeight;
        float scaleX = newWidth / initialWidth;
        float scaleY = newHeight / initialHeight;
        // Applied before the warp, the scale grows the patch by 3 pixels in each dimension about
        // its centre, about 1.5 on every side, so adjoining triangles overlap; a 1000 px width
        // scales by 1.003.
        warpTransform.preScale(scaleX, scaleY, cropped.getWidth() / 2, cropped.getHeight() / 2);
        destinationCanvas.drawBitmap(cropped, warpTransform, null);
    }


    public boolean hasVertex(Ponto point) {
        return (point.equals(vertexA) || point.equals(vertexB) || point.equals(vertexC));
    }

    public boolean hasVertexPair(Ponto p1, Ponto p2) {
        return (hasVertex(p1) && hasVertex(p2));
    }


    /**
     * Returns the first of A, B and C that equals neither endpoint, or null when every vertex
     * matches one of them.
     */
    public Ponto vertexNotIn(Edge edge) {
        if (!vertexA.equals(edge.first) && !vertexA.equals(edge.second)) {
            return vertexA;
        }
        if (!vertexB.equals(edge.first) && !vertexB.equals(edge.second)) {
            return vertexB;
        }
        if (!vertexC.equals(edge.first) && !vertexC.equals(edge.second)) {
            return vertexC;
        }
        return null;
    }

    /**
     * FrameRenderer.render skips drawing triangles for which this holds, since it moves the
     * controls of unselected points only.
     */
    public boolean allFixed() {
        return vertexA.isSelected() && vertexB.isSelected() && vertexC.isSelected();
    }


    @Override
    public String toString() {
        return vertexA + " " + vertexB + " " + vertexC;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares its vertices, paints, shader and
     * cached crop with this triangle.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
