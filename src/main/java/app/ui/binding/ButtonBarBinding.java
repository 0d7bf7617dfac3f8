/*
 * Collects the action button, two labels and progress bar of the button bar layout into one
 * object. inflate attaches the layout's views to the caller's parent and binds that parent. bind
 * looks the four children up in a fixed order and stops at the first one that is absent, reporting
 * it by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

public final class ButtonBarBinding implements ViewBinding {
    /**
     * Is the view given to bind, which is the caller's parent when the binding comes from inflate.
     */
    @NonNull
    public final View root;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView primaryLabel;
    @NonNull
    public final TextView secondaryLabel;
    @NonNull
    public final ProgressBar progress;

    public ButtonBarBinding(
            @NonNull View root,
            @NonNull MaterialButton actionButton,
            @NonNull TextView primaryLabel,
            @NonNull TextView secondaryLabel,
            @NonNull ProgressBar progress) {
        this.root = root;
        this.actionButton = actionButton;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.progress = progress;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so it names the view that failed. For example, if
        // the button and both labels are found but the progress bar is not, the message names
        // buttonBarProgress.
        int id = MenuItemIds.buttonBarActionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = MenuItemIds.buttonBarPrimaryLabel;
            TextView primaryLabel = ViewBindings.findChildViewById(view, id);
            if (primaryLabel != null) {
                id = MenuItemIds.buttonBarSecondaryLabel;
                TextView secondaryLabel = ViewBindings.findChildViewById(view, id);
                if (secondaryLabel != null) {
                    id = MenuItemIds.buttonBarProgress;
                    ProgressBar progress = ViewBindings.findChildViewById(view, id);
                    if (progress != null) {
                        return new ButtonBarBinding(view, actionButton, primaryLabel, secondaryLabel, progress);
                    }
                }
            }
        }
        // Only reached after a null lookup; the NullPointerException carries the missing view's
        // resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the non-null parent, so the returned view is not
        // kept and parent is bound instead.
        inflater.inflate(LayoutIds.buttonBar, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
