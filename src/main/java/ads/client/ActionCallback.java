/*
 * Binder interface with one completion callback, onDone, which may raise RemoteException.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface ActionCallback extends IInterface {
    public void onDone() throws RemoteException;
}
