/*
 * Wraps the button layout in a ViewBinding that keeps typed references to its root LinearLayout
 * and its MaterialButton. inflate builds the view tree from LayoutIds.buttonLayout, attaches it to
 * the parent if asked, and hands it to bind. bind looks up the button and throws a
 * NullPointerException naming the id if the button is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import com.google.android.material.button.MaterialButton;

public final class ButtonLayoutBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final MaterialButton btnRetry;
    /**
     * This is the same object as rootLayout, because bind passes the root view for both.
     */
    @NonNull public final LinearLayout container;

    public ButtonLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton button,
            @NonNull LinearLayout container) {
        this.rootLayout = rootView;
        this.btnRetry = button;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ButtonLayoutBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params from the
        // parent without attaching the view; attaching is done separately below. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutIds.buttonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        missingId: {
            id = ViewIds.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The container is the root itself cast to LinearLayout, so a layout whose root is any
            // other type fails here with a ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            return new ButtonLayoutBinding((LinearLayout) rootView, button, container);
        }
        // id still holds the value set before the failed lookup, here ViewIds.button.
        // getResourceName turns it into the package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
