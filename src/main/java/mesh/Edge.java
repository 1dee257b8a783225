package mesh;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

public class Edge {
    public Ponto first;
    public Ponto second;

    public Edge(Ponto v1, Ponto v2) {
        first = v1;
        second = v2;
    }

    /**
     * Equality is undirected, so (a, b) equals (b, a). Any argument that is not an Edge throws
     * ClassCastException.
     */
    public boolean equals(Object edge) {
        Edge e = (Edge) edge;
        return (e.first.equals(first) || e.first.equals(second)) && (e.second.equals(first) || e.second.equals(second));
    }
}
