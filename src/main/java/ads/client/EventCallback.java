/*
 * Binder interface with one completion callback, onFinished, which may raise RemoteException.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface EventCallback extends IInterface {
    public void onFinished() throws RemoteException;
}
