/*
 * Client-side proxy for the IOnPaidEventListener interface. onPaidEvent writes the event into a
 * Parcel from M() through ug_2.e and sends it with code 1.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.sg_2;
import com.google.android.gms.internal.ads.ug_2;

public final class PaidEventListenerProxy extends sg_2 implements PaidEventListener {
    public PaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override
    public final void onPaidEvent(PaidEventData paidEventData) throws RemoteException {
        Parcel parcel = M();
        ug_2.e(parcel, paidEventData);
        // Code 1 is the single code handled by PaidEventListenerStub.P5.
        B0(1, parcel);
    }
}
