// Stand-in for the ad SDK's native ad loader builder: serves no ad.
package d.c.b.a.e.a;

import android.os.RemoteException;

public class dm2 {

    public rk2 adListener;

    public void h2(l5 listener) throws RemoteException {
    }

    public void z3(q2 nativeOptions) throws RemoteException {
    }

    public void e2(rk2 listener) throws RemoteException {
        adListener = listener;
    }

    public dm2 q3() throws RemoteException {
        return this;
    }
}
