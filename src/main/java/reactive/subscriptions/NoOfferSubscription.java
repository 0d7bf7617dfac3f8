/*
 * Base for fused subscriptions that hand items out only by polling; offer always throws, and the
 * AtomicInteger state is left to subclasses.
 */
package reactive.subscriptions;

import fusion.FusedSubscription;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NoOfferSubscription<T> extends AtomicInteger implements FusedSubscription<T> {

    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
