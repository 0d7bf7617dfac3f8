/*
 * Wraps an inflated action bar layout whose root is a ConstraintLayout and gives typed access to
 * its divider, back and menu buttons, actions row and label. The static bind method casts the
 * root, looks up each required child in a fixed order, and builds the instance only when all five
 * children are found; otherwise it throws. ScreenContentBinding calls bind for its action section.
 * Once built, the binding only holds final view references.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Id;

public final class ActionBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Holds the same object as root, because bind passes the cast root view for both arguments.
     */
    @NonNull
    public final ConstraintLayout innerLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final AppCompatTextView labelText;

    public ActionBarBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout, @NonNull View divider, @NonNull ImageButton back, @NonNull ImageButton menu, @NonNull LinearLayout actions, @NonNull AppCompatTextView label) {
        this.root = root;
        this.innerLayout = layout;
        this.dividerView = divider;
        this.backButton = back;
        this.menuButton = menu;
        this.actionsLayout = actions;
        this.labelText = label;
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root of the wrong type fails with
        // ClassCastException rather than with a missing-view message.
        ConstraintLayout layout = (ConstraintLayout) view;
        // viewId is reassigned before each lookup, so it still names the missing child when
        // control reaches the throw. For example, if the back button is missing, viewId stays at
        // Id.backButton and the message names that resource.
        int viewId = Id.dividerView;
        View dividerView = ViewBindings.findChildViewById(view, viewId);
        if (dividerView != null) {
            viewId = Id.backButton;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, viewId);
            if (backButton != null) {
                viewId = Id.menuButton;
                ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(view, viewId);
                if (menuButton != null) {
                    viewId = Id.actionsLayout;
                    LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                    if (actionsLayout != null) {
                        viewId = Id.actionLabelText;
                        AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
                        if (labelText != null) {
                            return new ActionBarBinding(layout, layout, dividerView, backButton, menuButton, actionsLayout, labelText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
