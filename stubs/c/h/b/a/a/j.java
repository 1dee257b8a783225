// Stand-in for AdMob's shrunk VideoController (c.h.b.a.a.j): never has video.
package c.h.b.a.a;

public class j {

    /** Whether the ad has video content: never. */
    public boolean a() {
        return false;
    }

    /** Sets the video callbacks, which are never called. */
    public void a(a_2 callbacks) {
    }

    /** Stand-in for the shrunk VideoLifecycleCallbacks. */
    public abstract static class a_2 {

        /** The video ended. */
        public void a() {
        }
    }
}
