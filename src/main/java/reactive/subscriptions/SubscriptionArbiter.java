/*
 * Lets a subscriber switch between successive upstream subscriptions while keeping one running
 * request total across them. The inherited integer is a work-in-progress counter. A caller that
 * moves it from 0 to 1 acts directly on the plain fields. Callers that find it busy store their
 * input in the pending, requested and produced atomics and call drain. Only the caller that raised
 * the counter from zero runs drainLoop, which folds those queued inputs into the plain fields
 * until no more calls were missed.
 */
package reactive.subscriptions;

import backpressure.RequestMath;
import checks.ObjectChecks;
import streams.Subscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SubscriptionArbiter extends AtomicInteger implements Subscription {

    /**
     * When true, a subscription that is replaced, whether current or still pending, is cancelled.
     */
    public final boolean cancelOnReplace;

    public final AtomicReference<Subscription> pending;

    public final AtomicLong requested;

    /**
     * Read and written only while holding the work-in-progress counter.
     */
    public Subscription current;

    public volatile boolean cancelled;

    public boolean unbounded;
    /**
     * Amount requested but not yet produced. Long.MAX_VALUE is sticky and means unbounded, so it
     * is never reduced. Like current, it is touched only while holding the counter.
     */
    public long remaining;

    public final AtomicLong produced;

    public SubscriptionArbiter(boolean cancelOnReplace)
    {
        this.cancelOnReplace = cancelOnReplace;
        this.pending = new AtomicReference<>();
        this.requested = new AtomicLong();
        this.produced = new AtomicLong();
    }


    @Override
    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            drain();
        }
    }

    public final void drain()
    {
        // Callers that find the counter nonzero only leave a mark. The thread already in the loop
        // sees the higher count and runs another pass for them.
        if (getAndIncrement() != 0) {
            return;
        }

        drainLoop();
    }

    public final void drainLoop()
    {
        int missed = 1;

        // Requests are gathered over all passes and sent once, after the counter is back to zero.
        // If several subscriptions were installed, only the last one receiving a nonzero amount
        // gets the request.
        long requestAmount = 0L;
        Subscription requestTarget = null;

        do {
            Subscription ac = pending.get();
            // The cheap get first avoids an atomic write when nothing is queued. The same pattern
            // is used for requested and produced below.
            if (ac != null) { // if replaced
                ac = pending.getAndSet(null);
            }

            long r = requested.get();
            if (r != 0L) {
                r = requested.getAndSet(0L);
            }

            long p = produced.get();
            if (p != 0L) {
                p = produced.getAndSet(0L);
            }

            Subscription current = this.current;
            // Once cancelled, both the current and any newly arrived subscription are cancelled
            // and nothing is requested.
            if (cancelled) {
                if (current != null) {
                    current.cancel();
                    this.current = null;
                }
                if (ac != null) {
                    ac.cancel();
                }
            } else {
                // For example, remaining 5 plus a queued request of 10, minus 3 produced, gives
                // 12. If the sum saturates at Long.MAX_VALUE, produced is not subtracted and the
                // value stays unbounded.
                long toNextPending = remaining;
                if (toNextPending != Long.MAX_VALUE) {
                    toNextPending = RequestMath.addCap(toNextPending, r);
                    if (toNextPending != Long.MAX_VALUE) {
                        toNextPending -= p;
                        if (toNextPending < 0) {
                            RequestChecks.reportMoreProduced(toNextPending);
                            toNextPending = 0;
                        }
                    } // else overflown
                    remaining = toNextPending;
                }

                if (ac != null) {
                    if (current != null && cancelOnReplace) {
                        current.cancel();
                    }
                    this.current = ac;

                    // A newly installed subscription has seen none of the earlier requests, so it
                    // is asked for the whole outstanding amount rather than only the new part r.
                    if (toNextPending != 0L) {
                        requestAmount = RequestMath.addCap(requestAmount, toNextPending);
                        requestTarget = ac;
                    }
                } else if (current != null && r != 0L) {
                    requestAmount = RequestMath.addCap(requestAmount, r);
                    requestTarget = current;
                }
            }

            // Subtracting the marks handled in this pass leaves only the calls that arrived during
            // it; zero ends the loop.
            missed = addAndGet(-missed);
        } while (missed != 0);

        if (requestAmount != 0) {
            requestTarget.request(requestAmount);
        }
    }

    /**
     * Called when the current upstream delivered items; deducts them from the remaining
     * requested amount, or records them for the drain loop when another call is in progress.
     */
    public final void produced(long n) {

        // When unbounded, remaining is never reduced, so produced counts are ignored.
        if (unbounded)
        {
            return;
        }

        // Fast path: nobody else holds the counter, so remaining is updated in place without
        // queueing.
        if (get() == 0 && compareAndSet(0, 1)) {
            long r = remaining;
            if (r != Long.MAX_VALUE) {
                r -= n;
                if (r < 0L) {
                    RequestChecks.reportMoreProduced(r);
                    r = 0;
                }
                remaining = r;
            }

            // A nonzero result means other calls queued work while this one held the counter, so
            // this thread drains it.
            if (decrementAndGet() == 0) {
                return;
            }

            drainLoop();
            return;
        }

        RequestMath.add(produced, n);

        drain();
    }

    /**
     * Atomically sets the single subscription and requests the missed amount from it.
     *
     * @param action the subscription to set
     */
    public final void setSubscription(Subscription action) {
        // Once cancelled, a new subscription is cancelled at once and never installed.
        if (cancelled) {
            action.cancel();
            return;
        }

        ObjectChecks.requireNonNull(action, "s is null");

        if (get() == 0 && compareAndSet(0, 1)) {
            Subscription a = current;
            if (a != null && cancelOnReplace) {
                a.cancel();
            }
            current = action;

            // The outstanding amount is read while holding the counter and requested only after
            // the counter is released and any queued work is drained.
            long r = remaining;

            if (decrementAndGet() != 0) {
                drainLoop();
            }

            if (r != 0L) {
                action.request(r);
            }

            return;
        }

        // Busy path: the newer subscription replaces any pending one that never became current,
        // and the drain loop installs it later.
        Subscription a = pending.getAndSet(action);
        if (a != null && cancelOnReplace) {
            a.cancel();
        }
        drain();
    }

    @Override
    public final void request(long n) {
        if (RequestChecks.validate(n)) {

            if (unbounded)
            {
                return;
            }

            // Fast path: adding to remaining and forwarding n to the current subscription avoids
            // the queue. If remaining saturates, the arbiter becomes unbounded, and later requests
            // and produced counts return early.
            if (get() == 0 && compareAndSet(0, 1)) {

                long r = remaining;
                if (r != Long.MAX_VALUE) {
                    r = RequestMath.addCap(r, n);
                    remaining = r;
                    if (r == Long.MAX_VALUE) {
                        unbounded = true;
                    }
                }

                Subscription a = current;

                if (decrementAndGet() != 0) {
                    drainLoop();
                }

                if (a != null) {
                    a.request(n);
                }

                return;
            }

            // Busy path: the amount is added to the queued total, and the drain loop adds it to
            // remaining and forwards it.
            RequestMath.add(requested, n);

            drain();
        }
    }

}
