// Stand-in for AdMob's shrunk ad listener wrapper (c.h.b.a.f.a.jz1).
package c.h.b.a.f.a;

import c.h.b.a.a.b_2;

public class jz1 {

    public jz1(b_2 listener) {
    }
}
