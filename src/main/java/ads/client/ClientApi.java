/*
 * Binder interface of factory methods. Each one takes the caller's context as a
 * wrapper.ObjectWrapper and returns an ad-related remote object, such as a load result, overlay,
 * native builder, previewer or version info. Most take an ad-load listener of type ca0_2 and a
 * trailing int. ClientApiStub maps each method to its own transaction code and unpacks the
 * arguments in the declared order. Every method may throw RemoteException because the call can
 * cross a process boundary.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.bd0_2;
import com.google.android.gms.internal.ads.ca0_2;
import com.google.android.gms.internal.ads.cg0_2;
import com.google.android.gms.internal.ads.hj0_2;
import com.google.android.gms.internal.ads.ld0_2;
import com.google.android.gms.internal.ads.n50_2;
import com.google.android.gms.internal.ads.p50_2;
import com.google.android.gms.internal.ads.q10_2;
import com.google.android.gms.internal.ads.sg0_2;
import com.google.android.gms.internal.ads.u10_2;

public interface ClientApi extends IInterface {
    /**
     * Served by transaction 13, which reads these five arguments in this order.
     */
    AdLoadResult createAdLoaderManager(wrapper.ObjectWrapper context,
                               AdRequestParcel request,
                               String adUnitId,
                               ca0_2 adLoadListener,
                               int renderMode) throws RemoteException;

    /**
     * Transaction 16. The forwarder is read last, after the int, matching the parameter order
     * here.
     */
    p50_2 createAdRequestForwarder(wrapper.ObjectWrapper context,
                               ca0_2 adLoadListener,
                               int type,
                               n50_2 adRequestForwarder) throws RemoteException;

    /**
     * Transaction 6: the context binder, the listener binder, then the int.
     */
    cg0_2 createAdManagerView(wrapper.ObjectWrapper context,
                                        ca0_2 adLoadListener,
                                        int width) throws RemoteException;

    /**
     * Transaction 5. Both parameters arrive as strong binders converted through
     * ObjectWrapper.Stub.asInterface.
     */
    q10_2 createAdOverlay(wrapper.ObjectWrapper context,
                               wrapper.ObjectWrapper view) throws RemoteException;

    /**
     * Transaction 2, with the same argument layout as createInterstitialAd.
     */
    AdLoadResult createBannerAd(wrapper.ObjectWrapper context,
                               AdRequestParcel request,
                               String adUnitId,
                               ca0_2 adLoadListener,
                               int width) throws RemoteException;

    /**
     * Transaction 10. Unlike the other request-based factories, it receives no listener.
     */
    AdLoadResult createBannerAdLoader(wrapper.ObjectWrapper context,
                               AdRequestParcel request,
                               String adUnitId,
                               int width) throws RemoteException;

    /**
     * Transaction 14. It reads the context, the listener and an int, like transactions 6 and 15.
     */
    hj0_2 createAppOpenAd(wrapper.ObjectWrapper context,
                               ca0_2 adLoadListener,
                               int height) throws RemoteException;

    /**
     * Transaction 12. The string is read between the context and the listener.
     */
    sg0_2 createNativeAdManager(wrapper.ObjectWrapper context,
                                   String marketName,
                                   ca0_2 adLoadListener,
                                   int height) throws RemoteException;

    /**
     * Transaction 11. All three arguments are ObjectWrapper binders.
     */
    u10_2 createNativeAdBuilder(wrapper.ObjectWrapper context,
                                      wrapper.ObjectWrapper unconfirmedClick,
                                      wrapper.ObjectWrapper notPartOfContent) throws RemoteException;

    /**
     * Transaction 15.
     */
    bd0_2 createRewardedAdManager(wrapper.ObjectWrapper context,
                               ca0_2 adLoadListener,
                               int width) throws RemoteException;

    /**
     * Transaction 9. It takes only the context and an int, with no listener.
     */
    AdPreviewer getAdPreviewer(wrapper.ObjectWrapper context,
                               int clientVersion) throws RemoteException;

    /**
     * Transaction 1.
     */
    AdLoadResult createInterstitialAd(wrapper.ObjectWrapper context,
                               AdRequestParcel request,
                               String adUnitId,
                               ca0_2 adLoadListener,
                               int width) throws RemoteException;

    /**
     * Transaction 3. It is shaped like createInterstitialAd but has no AdRequestParcel.
     */
    InterstitialHandle createInterstitialManager(wrapper.ObjectWrapper context,
                               String adUnitId,
                               ca0_2 adLoadListener,
                               int width) throws RemoteException;

    /**
     * Transaction 8. The context is the only argument.
     */
    ld0_2 getVersionInfo(wrapper.ObjectWrapper context) throws RemoteException;
}
