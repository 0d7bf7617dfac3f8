/*
 * Binds one required text view under an existing LinearLayout, throwing a NullPointerException
 * with the resource name when it is absent.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIdsD;

/**
 * Linear layout with a single text.
 */
public final class LinearTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView text;

    public LinearTextBinding(@NonNull LinearLayout root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearTextBinding bind(@NonNull View rootView) {
        int id = ResourceIdsD.linearText;
        TextView text;
        text = ViewBindings.findChildViewById(rootView, id);
        // With a single lookup there is no chain, so the error is thrown inline before the cast. A
        // root that is not a LinearLayout passes this check and fails only at the cast below.
        if (text == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new LinearTextBinding((LinearLayout) rootView, text);
    }
}
