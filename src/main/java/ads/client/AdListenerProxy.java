/*
 * Client-side binder proxy that turns each ad-listener event into an outgoing call under the
 * IAdListener descriptor. Every method takes a Parcel from M(), appends its argument if it has
 * one, and hands the parcel to B0 with a fixed per-event code; the eight events use the distinct
 * codes 1 to 8.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.sg_2;
import com.google.android.gms.internal.ads.ug_2;

public final class AdListenerProxy extends sg_2 implements AdListener {
    public AdListenerProxy(IBinder iBinder) {
        // The descriptor passed here must equal the one used by the matching receiver of these
        // calls.
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void onAdClicked() throws RemoteException {
        B0(6, M());
    }

    @Override
    public final void onAdClosed() throws RemoteException {
        B0(4, M());
    }

    @Override
    public final void onAdFailedToLoad(int i) throws RemoteException {
        Parcel parcel = M();
        // The failure code is the only payload, appended after whatever M() placed in the parcel,
        // so the receiver has to read it at that same position.
        parcel.writeInt(i);
        B0(2, parcel);
    }

    @Override
    public final void onAdImpression() throws RemoteException {
        B0(3, M());
    }

    @Override
    public final void onAdLoaded() throws RemoteException {
        B0(1, M());
    }

    @Override
    public final void onAdOpened() throws RemoteException {
        B0(5, M());
    }

    @Override
    public final void onAdSwipeClicked() throws RemoteException {
        B0(7, M());
    }

    @Override
    public final void onPaidEvent(PaidEventParcel paidEvent) throws RemoteException {
        Parcel parcel = M();
        // The paid event is written into the parcel through ug_2.e before being sent under code 8.
        ug_2.e(parcel, paidEvent);
        B0(8, parcel);
    }
}
