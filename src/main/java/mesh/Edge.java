/*
 * Pairs two mesh points as an undirected edge.
 */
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
     * Direction does not matter: edge (p,q) equals (q,p), since each endpoint of other need only
     * equal either endpoint here.
     */
    public boolean equals(Object obj) {
        Edge other = (Edge) obj;
        return (other.first.equals(first) || other.first.equals(second)) && (other.second.equals(first) || other.second.equals(second));
    }
}
