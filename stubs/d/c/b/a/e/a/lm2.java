// Stand-in for the ad SDK's ad manager: serves no ad.
package d.c.b.a.e.a;

import android.os.RemoteException;

public class lm2 {

    public xg2 loadCallback;

    public void z6(gl2 orientation) throws RemoteException {
    }

    public void T3(xg2 callback) throws RemoteException {
        loadCallback = callback;
    }

    /**
     * Fails the load at once through the stored callback; no ad is requested.
     */
    public void T4(vk2 request) throws RemoteException {
        if (loadCallback != null) {
            loadCallback.a.b(3);
        }
    }

    public boolean w0() throws RemoteException {
        return false;
    }

    public void d6(d.c.b.a.c.b_2<?> activity, zg2 callback) throws RemoteException {
    }
}
