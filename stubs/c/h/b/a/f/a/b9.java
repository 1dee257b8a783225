// Stand-in for AdMob's shrunk mediation adapter creator (c.h.b.a.f.a.b9).
package c.h.b.a.f.a;

public class b9 {
}
