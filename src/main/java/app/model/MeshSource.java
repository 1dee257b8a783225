/*
 * Keeps the photo, the points in the order they were added, and the triangle list the warp uses.
 * addPoint appends a point and inserts it at once. After points are removed, rebuild starts again
 * from the starting image triangles and reinserts every remaining point in list order.
 */
package app.model;

import android.graphics.Bitmap;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.ArrayList;
import java.util.List;

import mesh.Edge;
import mesh.TriangleWarp;

/**
 * The photo, the editor's points on it and the Delaunay mesh of triangles over those points that
 * playback warps. The mesh starts as the two triangles of {@link TriangleWarp#splitIntoTriangles}
 * and takes each point in by Bowyer-Watson insertion.
 */
public class MeshSource {
    public List<Ponto> points = new ArrayList<>();
    public Bitmap bitmap;
    public List<TriangleWarp> triangles = new ArrayList<>();

    public MeshSource(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.triangles = TriangleWarp.splitIntoTriangles(bitmap);
    }

    public void addPoint(Ponto point) {
        points.add(point);
        insert(point);
    }

    /** Builds the mesh again from the remaining points, after some were removed. */
    public void rebuild() {
        triangles = TriangleWarp.splitIntoTriangles(bitmap);
        for (Ponto point : points) {
            insert(point);
        }
    }

    /**
     * Removes every triangle whose circumcircle holds the point and fills the hole with triangles
     * from its outline edges to the point. A point already in the mesh (at the same place) is
     * left out, as it would only make flat triangles.
     */
    private void insert(Ponto point) {
        // A duplicate is found by matching triangle vertices, so it stays in the points list but
        // adds no triangles.
        for (TriangleWarp triangle : triangles) {
            if (triangle.hasVertex(point)) {
                return;
            }
        }
        List<TriangleWarp> bad = new ArrayList<>();
        for (TriangleWarp triangle : triangles) {
            Ponto center = triangle.circumcenter();
            // This compares the point's distance to the circumcenter with the circle's radius,
            // measured to vertexA. The comparison is strict, so a point exactly on the circle is
            // not counted.
            if (center.distanceTo(point) < center.distanceTo(triangle.vertexA)) {
                bad.add(triangle);
            }
        }
        List<Edge> outline = new ArrayList<>();
        for (TriangleWarp triangle : bad) {
            Edge[] edges = {new Edge(triangle.vertexA, triangle.vertexB), new Edge(triangle.vertexB, triangle.vertexC), new Edge(triangle.vertexC, triangle.vertexA)};
            for (Edge edge : edges) {
                // An edge of a bad triangle that no other bad triangle shares lies on the cavity
                // boundary; shared inner edges are dropped so the new triangles do not overlap.
                boolean shared = false;
                for (TriangleWarp other : bad) {
                    if (other != triangle && other.hasVertexPair(edge.first, edge.second)) {
                        shared = true;
                    }
                }
                if (!shared) {
                    outline.add(edge);
                }
            }
        }
        // Bad triangles are removed before new ones are added, so the new triangles are never
        // tested within this call.
        triangles.removeAll(bad);
        for (Edge edge : outline) {
            // Each outline edge joined to the point makes one triangle, so a cavity bounded by
            // four edges gives four new triangles.
            triangles.add(new TriangleWarp(bitmap, edge.first, edge.second, point));
        }
    }
}
