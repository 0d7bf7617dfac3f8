/*
 * Bridges two deliveries to an optional ResultCallback. A paid event becomes onAdValue with its ad
 * value, and deliverValue passes the value captured at construction to onResult.
 */
package ads.client;

import ads.ResultCallback;

public final class ValueCallbackAdapter extends HeaderSectionBinding {
    public final Object value;
    public final ResultCallback target;

    public ValueCallbackAdapter(ResultCallback target, Object obj) {
        this.target = target;
        this.value = obj;
    }

    @Override
    public final void deliverPaidEvent(PaidEventParcel paidEvent) {
        ResultCallback resultCallback = this.target;
        if (resultCallback != null) {
            resultCallback.onAdValue(paidEvent.getAdValue());
        }
    }

    @Override
    public final void deliverValue() {
        ResultCallback resultCallback = this.target;
        if (resultCallback != null) {
            // Nothing is delivered when either the callback or the stored value is null.
            Object obj = this.value;
            if (obj != null) {
                resultCallback.onResult(obj);
            }
        }
    }
}
