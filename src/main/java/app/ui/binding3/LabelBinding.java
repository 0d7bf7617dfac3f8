/*
 * Wraps a layout whose root is itself a TextView, so the binding has no child views to look up.
 * inflate builds it from LayoutIds.label and passes the root to bind, which only checks and casts
 * it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class LabelBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public LabelBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the TextView itself. It is attached below
        // only if asked, which requires a non-null parent.
        View root = inflater.inflate(LayoutIds.label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException named rootView. The @NonNull
        // annotation does not stop a null at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException unless the root is a TextView.
        return new LabelBinding((TextView) rootView);
    }
}
