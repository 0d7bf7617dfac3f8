/*
 * Emits one fixed value to a subscriber, either pushed on the first valid request or pulled once
 * through poll in fused mode. The inherited integer is the whole state: 0 means not yet emitted,
 * and any other value means emitted, cleared or cancelled.
 */
package reactive.subscriptions;

import fusion.FusedSubscription;
import streams.Subscriber;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScalarSubscription<T> extends AtomicInteger implements FusedSubscription<T> {

    public final Subscriber<? super T> subscriber;

    public final T value;

    static final int HAS_REQUEST = 1;
    static final int HAS_CANCELLED = 2;

    public ScalarSubscription(Subscriber<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public void cancel() {
        lazySet(HAS_CANCELLED);
    }

    @Override
    public boolean isEmpty() {
        // Any nonzero state, whether requested, polled, cleared or cancelled, counts as having
        // nothing left.
        return get() != 0;
    }

    @Override
    public T poll() {
        // Only the first poll from state 0 yields the value; later polls return null.
        if (get() == 0) {
            lazySet(1);
            return value;
        }
        return null;
    }

    @Override
    public void clear() {
        lazySet(1);
    }

    @Override
    public boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void request(long n) {
        if (RequestChecks.validate(n)) {
            // The compare-and-set lets only one request emit the value, even if several arrive
            // together or after cancellation.
            if (compareAndSet(0, HAS_REQUEST)) {
                Subscriber<? super T> s = subscriber;
                s.onNext(value);
                // Cancellation during onNext moves the state to HAS_CANCELLED, which suppresses
                // completion.
                if (get() != HAS_CANCELLED) {
                    s.onComplete();
                }
            }
        }
    }

}
