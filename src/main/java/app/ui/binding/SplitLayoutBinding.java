/*
 * Binds a LinearLayout that holds a left panel and a right panel, each a FrameLayout. It has no
 * inflate method; in these files DetailsBinding calls bind on its header section view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attributes2.MenuItemIds;

public final class SplitLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout leftPanel;
    @NonNull
    public final FrameLayout rightPanel;

    public SplitLayoutBinding(
            @NonNull LinearLayout root,
            @NonNull FrameLayout leftPanel,
            @NonNull FrameLayout rightPanel) {
        this.root = root;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    @NonNull
    public static SplitLayoutBinding bind(@NonNull View view) {
        // id follows the lookup order, so a missing left panel is reported as splitLayoutLeftPanel
        // before the right panel is tried.
        int id = MenuItemIds.splitLayoutLeftPanel;
        FrameLayout leftPanel = ViewBindings.findChildViewById(view, id);
        if (leftPanel != null) {
            id = MenuItemIds.splitLayoutRightPanel;
            FrameLayout rightPanel = ViewBindings.findChildViewById(view, id);
            if (rightPanel != null) {
                // A root that is not a LinearLayout throws ClassCastException here, after both
                // panels were found.
                return new SplitLayoutBinding((LinearLayout) view, leftPanel, rightPanel);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
