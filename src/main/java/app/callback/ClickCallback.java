package app.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The data-binding compiler's text-change callback for the app's bindings: hands each change, with
 * the source id the binding gave it, back to the binding.
 */
public final class ClickCallback implements TextViewBindingAdapter.OnTextChanged {
    final Callback mListener;
    final int mSourceId;

    public ClickCallback(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        mListener.onTextChanged(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }

    public interface Callback {
        void onTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3);
    }
}
