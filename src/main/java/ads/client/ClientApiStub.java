/*
 * Server-side dispatcher for the client API. P5 receives a transaction code with its data and
 * reply parcels, unmarshals the arguments for that code, calls the matching abstract ClientApi
 * method supplied by a subclass, and writes the result back. Every handled case reads binders,
 * strings, ints and parcelables in a fixed order and calls ug_2.c on the data parcel before
 * invoking anything. It then writes writeNoException followed by the returned object through
 * ug_2.g. Codes 4 and 7 consume one binder and reply with null without calling any method. Codes
 * outside 1 to 16 return false.
 */
package ads.client;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ba0_2;
import com.google.android.gms.internal.ads.bd0_2;
import com.google.android.gms.internal.ads.ca0_2;
import com.google.android.gms.internal.ads.cg0_2;
import com.google.android.gms.internal.ads.hj0_2;
import com.google.android.gms.internal.ads.ld0_2;
import com.google.android.gms.internal.ads.m50_2;
import com.google.android.gms.internal.ads.n50_2;
import com.google.android.gms.internal.ads.p50_2;
import com.google.android.gms.internal.ads.q10_2;
import com.google.android.gms.internal.ads.sg0_2;
import com.google.android.gms.internal.ads.tg_2;
import com.google.android.gms.internal.ads.u10_2;
import com.google.android.gms.internal.ads.ug_2;

public abstract class ClientApiStub extends tg_2 implements ClientApi {
    public ClientApiStub() {
        // The descriptor here is the IClientApi interface name and must equal the one the calling
        // side uses.
        super("com.google.android.gms.ads.internal.client.IClientApi");
    }

    @Override
    public final boolean P5(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (transactionCode) {
            case 1: {
                // Case 1 reads, in order: the context, the request parcelable, the ad unit id, the
                // listener and an int.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // The request is read through ug_2.a with AdRequestParcel.CREATOR, so the caller
                // has to place the parcelable exactly here.
                AdRequestParcel request = (AdRequestParcel) ug_2.a(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                // The raw listener binder is converted through ba0_2.Q5 before use.
                ca0_2 adLoadListener = ba0_2.Q5(data.readStrongBinder());
                int version = data.readInt();
                // ug_2.c runs after the last argument is read and before the implementation is
                // called; every case keeps this order.
                ug_2.c(data);
                AdLoadResult createInterstitialAd = createInterstitialAd(context, request, adUnitId, adLoadListener, version);
                // writeNoException comes before the result, following the Parcel convention that
                // lets the caller check for a remote exception before reading the returned object.
                reply.writeNoException();
                ug_2.g(reply, createInterstitialAd);
                return true;
            }
            case 2: {
                // Case 2 mirrors case 1 but calls createBannerAd.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel request = (AdRequestParcel) ug_2.a(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                ca0_2 adLoadListener = ba0_2.Q5(data.readStrongBinder());
                int version = data.readInt();
                ug_2.c(data);
                AdLoadResult createBannerAd = createBannerAd(context, request, adUnitId, adLoadListener, version);
                reply.writeNoException();
                ug_2.g(reply, createBannerAd);
                return true;
            }
            case 3: {
                // Case 3 has no request parcelable. It reads the context, the ad unit id, the
                // listener and an int.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                String adUnitId = data.readString();
                ca0_2 adLoadListener = ba0_2.Q5(data.readStrongBinder());
                int version = data.readInt();
                ug_2.c(data);
                InterstitialHandle createInterstitialManager = createInterstitialManager(context, adUnitId, adLoadListener, version);
                reply.writeNoException();
                ug_2.g(reply, createInterstitialManager);
                return true;
            }
            case 4:
                // Case 4 consumes one binder without keeping it and replies with a null object. No
                // ClientApi method is invoked.
                wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ug_2.c(data);
                reply.writeNoException();
                ug_2.g(reply, null);
                return true;
            case 5: {
                // Case 5 reads two ObjectWrapper binders, the context and a view, and no int.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                wrapper.ObjectWrapper view = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ug_2.c(data);
                q10_2 createAdOverlay = createAdOverlay(context, view);
                reply.writeNoException();
                ug_2.g(reply, createAdOverlay);
                return true;
            }
            case 6: {
                // Cases 6, 14 and 15 share one layout: the context, the listener, then an int.
                // Only the called method differs.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ca0_2 adLoadListener = ba0_2.Q5(data.readStrongBinder());
                int version = data.readInt();
                ug_2.c(data);
                cg0_2 createAdManagerView = createAdManagerView(context, adLoadListener, version);
                reply.writeNoException();
                ug_2.g(reply, createAdManagerView);
                return true;
            }
            case 7:
                // Case 7 behaves like case 4: one binder in, null out.
                wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ug_2.c(data);
                reply.writeNoException();
                ug_2.g(reply, null);
                return true;
            case 8: {
                // Case 8 needs only the context.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ug_2.c(data);
                ld0_2 versionInfo = getVersionInfo(context);
                reply.writeNoException();
                ug_2.g(reply, versionInfo);
                return true;
            }
            case 9: {
                // Case 9 reads the int directly after the context, with no listener in between.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                int version = data.readInt();
                ug_2.c(data);
                AdPreviewer adPreviewer = getAdPreviewer(context, version);
                reply.writeNoException();
                ug_2.g(reply, adPreviewer);
                return true;
            }
            case 10: {
                // Case 10 reads the request and ad unit id as case 1 does but has no listener
                // binder, so the int follows the string directly.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel request = (AdRequestParcel) ug_2.a(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                int version = data.readInt();
                ug_2.c(data);
                AdLoadResult createBannerAdLoader = createBannerAdLoader(context, request, adUnitId, version);
                reply.writeNoException();
                ug_2.g(reply, createBannerAdLoader);
                return true;
            }
            case 11: {
                // Case 11 reads three ObjectWrapper binders in sequence.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                wrapper.ObjectWrapper second = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                wrapper.ObjectWrapper third = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ug_2.c(data);
                u10_2 createNativeAdBuilder = createNativeAdBuilder(context, second, third);
                reply.writeNoException();
                ug_2.g(reply, createNativeAdBuilder);
                return true;
            }
            case 12: {
                // Case 12 reads a string between the context and the listener.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                String name = data.readString();
                ca0_2 adLoadListener = ba0_2.Q5(data.readStrongBinder());
                int version = data.readInt();
                ug_2.c(data);
                sg0_2 createNativeAdManager = createNativeAdManager(context, name, adLoadListener, version);
                reply.writeNoException();
                ug_2.g(reply, createNativeAdManager);
                return true;
            }
            case 13: {
                // Case 13 uses the same five-argument layout as cases 1 and 2.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel request = (AdRequestParcel) ug_2.a(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                ca0_2 adLoadListener = ba0_2.Q5(data.readStrongBinder());
                int version = data.readInt();
                ug_2.c(data);
                AdLoadResult createAdLoaderManager = createAdLoaderManager(context, request, adUnitId, adLoadListener, version);
                reply.writeNoException();
                ug_2.g(reply, createAdLoaderManager);
                return true;
            }
            case 14: {
                // Case 14 follows the case 6 layout and calls createAppOpenAd.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ca0_2 adLoadListener = ba0_2.Q5(data.readStrongBinder());
                int version = data.readInt();
                ug_2.c(data);
                hj0_2 createAppOpenAd = createAppOpenAd(context, adLoadListener, version);
                reply.writeNoException();
                ug_2.g(reply, createAppOpenAd);
                return true;
            }
            case 15: {
                // Case 15 follows the case 6 layout and calls createRewardedAdManager.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ca0_2 adLoadListener = ba0_2.Q5(data.readStrongBinder());
                int version = data.readInt();
                ug_2.c(data);
                bd0_2 createRewardedAdManager = createRewardedAdManager(context, adLoadListener, version);
                reply.writeNoException();
                ug_2.g(reply, createRewardedAdManager);
                return true;
            }
            case 16: {
                // Case 16 is the only case with a second callback binder. It is read after the int
                // and converted with m50_2.Q5.
                wrapper.ObjectWrapper context = wrapper.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ca0_2 adLoadListener = ba0_2.Q5(data.readStrongBinder());
                int version = data.readInt();
                n50_2 forwarder = m50_2.Q5(data.readStrongBinder());
                ug_2.c(data);
                p50_2 createAdRequestForwarder = createAdRequestForwarder(context, adLoadListener, version, forwarder);
                reply.writeNoException();
                ug_2.g(reply, createAdRequestForwarder);
                return true;
            }
            // An unknown code writes nothing to the reply.
            default:
                return false;
        }
    }
}
