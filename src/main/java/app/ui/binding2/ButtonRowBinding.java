/*
 * Gives typed references to the views of the button_row layout, so callers can use them without
 * doing their own lookups. inflate builds the layout and passes its root to bind. bind finds four
 * required child views in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that view's resource. The constructor only stores what bind
 * found, and getRoot returns the same ConstraintLayout that bind cast from its argument.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView icon;

    /**
     * Filled from the view with id headline, not from one named title.
     */
    @NonNull
    public final TextView title;

    /**
     * Filled from the view with id caption.
     */
    @NonNull
    public final TextView subtitle;

    public ButtonRowBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button,
            @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle) {
        this.root = root;
        this.button = button;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from parent without adding the root to it. The view is added below only when
        // attachToParent is true; when it is false, the caller decides where the view goes.
        View root = inflater.inflate(LayoutIds.button_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Each step sets id before it searches. A null result breaks out of the block with id
        // still naming that view, so if icon is missing the message names icon and the headline
        // and caption lookups never run.
        missingId: {
            id = ViewIds.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.headline;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.caption;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it
            // runs only after all four children are found.
            return new ButtonRowBinding((ConstraintLayout) rootView, button, icon, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
