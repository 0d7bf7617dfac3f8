/*
 * Adapts ad lifecycle callbacks to an optional AdEventListener. Each forwarding method reads the
 * stored listener and calls the same-named method on it only when it is non-null. The
 * failure-to-load and impression methods have empty bodies, so those events never reach the
 * listener.
 */
package ads.client;

import ads.AdEventListener;

public final class ListenerAdapter extends AdListenerBase {
    /**
     * May be null. Every forwarding method checks it first, so a null listener makes each callback
     * do nothing.
     */
    public final AdEventListener listener;

    public ListenerAdapter(AdEventListener adEventListener) {
        this.listener = adEventListener;
    }

    @Override
    public final void onAdClicked() {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToLoad(int i) {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdLoaded() {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdOpened();
        }
    }

    @Override
    public final void onAdSwipeClicked() {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdSwipeClicked();
        }
    }

    @Override
    public final void onPaidEvent(PaidEventParcel paidEvent) {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            // Only the value from getAdValue() reaches the listener, not the whole
            // PaidEventParcel.
            adEventListener.onPaidEvent(paidEvent.getAdValue());
        }
    }
}
