/*
 * Binds the logo layout to typed references. inflate creates the layout, attaches it if asked and
 * passes the root to bind, which requires one ImageView child and a ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for the logo layout.
 */
public final class LogoLayoutBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView logoImage;

    public LogoLayoutBinding(@NonNull ConstraintLayout root,
                             @NonNull ImageView logoImage) {
        this.root = root;
        this.logoImage = logoImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LogoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attach set to false, so the result is never added to any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogoLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root. The manual addView
        // then needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(app.res.LayoutIds.logoLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogoLayoutBinding bind(@NonNull View rootView) {
        int id = app.res.ViewIds.logoImage;
        ImageView logoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new LogoLayoutBinding((ConstraintLayout) rootView, logoImage);
    }
}
