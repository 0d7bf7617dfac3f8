/*
 * Finds the button and the two text children of a card layout whose root is a ConstraintLayout and
 * keeps them in final fields. bind does the lookups and throws when one is missing. The root also
 * serves as the content layout, so rootView and contentLayout refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonCardBinding implements ViewBinding {

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind passes the same instance for rootView and contentLayout.
     */
    public ButtonCardBinding(@NonNull ConstraintLayout rootView,
                              @NonNull MaterialButton actionButton,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull TextView titleView,
                              @NonNull TextView subtitleView
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static ButtonCardBinding bind(@NonNull View rootView) {
        int id = ViewIds.cardButton;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = ViewIds.cardTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = ViewIds.cardSubtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {

                    return new ButtonCardBinding(
                            contentLayout,
                            actionButton,
                            contentLayout,
                            titleView,
                            subtitleView
                    );
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
