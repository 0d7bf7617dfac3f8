/*
 * Wraps a layout whose root is a RelativeLayout holding one material button, so callers get typed
 * references instead of repeated lookups. The layout is either inflated from
 * DimenRes.view_button_bar_2 or bound to an existing tree, and both paths end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.gesture.DimenRes;
import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding2 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialButton button;

    public ButtonBarBinding2(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout params are not resolved against any container
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonBarBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // bind needs; attaching is done separately, and that step requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(DimenRes.view_button_bar_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBarBinding2 bind(@NonNull View rootView) {
        int id = ViewIds.button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // Reached when no view under the root has the id; getResourceName turns the numeric id
            // into its resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ButtonBarBinding2((RelativeLayout) rootView, button);
    }
}
