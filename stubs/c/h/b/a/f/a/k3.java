// Stand-in for AdMob's shrunk unified native ad listener wrapper (c.h.b.a.f.a.k3).
package c.h.b.a.f.a;

import c.h.b.a.a.n.g;

public class k3 {

    public k3(g.b_2 listener) {
    }
}
