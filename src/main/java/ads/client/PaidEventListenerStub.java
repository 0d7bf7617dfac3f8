/*
 * Receiving side of the IOnPaidEventListener interface. asInterface returns an object from this
 * process when there is one, or else wraps the binder in PaidEventListenerProxy. P5 turns code-1
 * transactions into calls to the subclass's onPaidEvent.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.tg_2;
import com.google.android.gms.internal.ads.ug_2;

public abstract class PaidEventListenerStub extends tg_2 implements PaidEventListener {
    public PaidEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    // Returns the local listener if the binder lives in this process, otherwise a proxy to it.
    public static PaidEventListener asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        if (localInterface instanceof PaidEventListener) {
            return (PaidEventListener) localInterface;
        }
        return new PaidEventListenerProxy(binder);
    }

    @Override
    public final boolean P5(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled. The PaidEventData is read through ug_2.a with its CREATOR and
        // ug_2.c is called on the data. onPaidEvent then runs before writeNoException, so an
        // exception thrown there leaves no reply status written.
        if (code == 1) {
            PaidEventData paidEventData = (PaidEventData) ug_2.a(data, PaidEventData.CREATOR);
            ug_2.c(data);
            onPaidEvent(paidEventData);
            reply.writeNoException();
            return true;
        }
        // Any other code returns false without touching the reply.
        return false;
    }
}
