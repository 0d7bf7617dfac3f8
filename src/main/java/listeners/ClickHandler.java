package listeners;

import android.view.View;

/**
 * The data-binding compiler's click callback for the app's bindings: a View.OnClickListener that
 * hands each click, with the source id the binding gave it, back to the binding.
 */
public final class ClickHandler implements View.OnClickListener {
    final ClickListener mListener;
    final int mSourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onCallbackClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        void onCallbackClick(int sourceId, View callbackArg_0);
    }
}
