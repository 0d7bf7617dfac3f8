/*
 * Binds a layout whose root is itself the button, so no child lookup happens. bind casts the root
 * once and stores the same object in both fields, making getRoot() and button two names for one
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import app.gesture.DimenRes;

import androidx.viewbinding.ViewBinding;

public final class GpButtonPairBinding implements ViewBinding {
    @NonNull
    public final GPButton rootView;

    @NonNull
    public final GPButton button;

    public GpButtonPairBinding(@NonNull GPButton rootView, @NonNull GPButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public GPButton getRoot() {
        return rootView;
    }

    @NonNull
    public static GpButtonPairBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the button root is returned; addView below needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(DimenRes.gp_button_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpButtonPairBinding bind(@NonNull View rootView) {
        // Checked before the cast, so a null root fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a GPButton.
        GPButton button = (GPButton) rootView;

        return new GpButtonPairBinding(button, button);
    }
}
