// Stand-in for AdMob's shrunk AdLoader builder (c.h.b.a.f.a.k02): keeps nothing; the loader it builds loads nothing.
package c.h.b.a.f.a;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaby;

public class k02 {

    /** Sets the unified native ad listener. */
    public void a(k3 listener) throws RemoteException {
    }

    /** Sets the native ad options. */
    public void a(zzaby options) throws RemoteException {
    }

    /** Sets the ad listener. */
    public void a(jz1 listener) throws RemoteException {
    }

    /** Builds the loader. */
    public Loader e0() throws RemoteException {
        return new Loader();
    }

    /** The built loader, handed to c.h.b.a.a.c_2. */
    public static class Loader {
    }
}
