/*
 * Binder proxy bound to the ICorrelationIdProvider descriptor. It declares no methods of its own,
 * so it only carries the remote binder and that descriptor.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.sg_2;

public final class CorrelationIdProviderProxy extends sg_2 implements IInterface {
    public CorrelationIdProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
