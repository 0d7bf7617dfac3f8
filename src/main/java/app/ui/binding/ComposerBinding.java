/*
 * Binds the composer layout, whose root must be a ConstraintLayout, to typed fields for its
 * avatar, text input, two side panels, badge and progress bar. inflate creates the root without
 * attaching it, optionally adds it to parent, then hands that root to bind. bind looks up six
 * required children in a fixed order and throws on the first that is absent, so a binding exists
 * only when all six are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

public final class ComposerBinding implements ViewBinding {
    /**
     * Is the inflated layout root itself, cast from the view given to bind.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final AppCompatEditText input;
    @NonNull
    public final FrameLayout leftPanel;
    @NonNull
    public final FrameLayout rightPanel;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final ProgressBar progress;

    public ComposerBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView avatar,
            @NonNull AppCompatEditText input,
            @NonNull FrameLayout leftPanel,
            @NonNull FrameLayout rightPanel,
            @NonNull ImageView badge,
            @NonNull ProgressBar progress) {
        this.root = root;
        this.avatar = avatar;
        this.input = input;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.badge = badge;
        this.progress = progress;
    }

    @NonNull
    public static ComposerBinding bind(@NonNull View view) {
        // id tracks the lookup in progress; if the input field is missing, the chain stops there
        // and the message names composerInput, and the later four ids are never tried.
        int id = MenuItemIds.composerAvatar;
        ImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = MenuItemIds.composerInput;
            AppCompatEditText input = ViewBindings.findChildViewById(view, id);
            if (input != null) {
                id = MenuItemIds.composerLeftPanel;
                FrameLayout leftPanel = ViewBindings.findChildViewById(view, id);
                if (leftPanel != null) {
                    id = MenuItemIds.composerRightPanel;
                    FrameLayout rightPanel = ViewBindings.findChildViewById(view, id);
                    if (rightPanel != null) {
                        id = MenuItemIds.composerBadge;
                        ImageView badge = ViewBindings.findChildViewById(view, id);
                        if (badge != null) {
                            id = MenuItemIds.composerProgress;
                            ProgressBar progress = ViewBindings.findChildViewById(view, id);
                            if (progress != null) {
                                // The cast requires the bound view to be a ConstraintLayout; any
                                // other type throws ClassCastException even when all six children
                                // were found.
                                return new ComposerBinding((ConstraintLayout) view, avatar, input, leftPanel, rightPanel, badge, progress);
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the id left by the last failed lookup.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComposerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the layout's own root as the returned view, so
        // bind works on that root. attachToParent then decides whether it is added to parent.
        View root = inflater.inflate(LayoutIds.composer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
