/*
 * Binds the details layout, a ConstraintLayout with plain header and footer views and two sections
 * that get nested bindings. The header section is bound through SplitLayoutBinding and the detail
 * section through RowInfoBinding, each as soon as its view is found. A failure inside a nested
 * bind throws with the inner view's id, before later lookups at this level run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

public final class DetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View header;
    /**
     * Nested bindings give typed access to each section's panels, title and icon without another
     * lookup.
     */
    @NonNull
    public final SplitLayoutBinding headerSection;
    @NonNull
    public final RowInfoBinding detailSection;
    @NonNull
    public final View footer;

    public DetailsBinding(
            @NonNull ConstraintLayout root,
            @NonNull View header,
            @NonNull SplitLayoutBinding headerSection,
            @NonNull RowInfoBinding detailSection,
            @NonNull View footer) {
        this.root = root;
        this.header = header;
        this.headerSection = headerSection;
        this.detailSection = detailSection;
        this.footer = footer;
    }

    @NonNull
    public static DetailsBinding bind(@NonNull View view) {
        int id = MenuItemIds.detailsHeader;
        View header = ViewBindings.findChildViewById(view, id);
        if (header != null) {
            id = MenuItemIds.detailsHeaderSection;
            View headerSectionView = ViewBindings.findChildViewById(view, id);
            if (headerSectionView != null) {
                // SplitLayoutBinding.bind needs this view to be a LinearLayout with both panel
                // children, otherwise it throws naming the missing panel.
                SplitLayoutBinding headerSection = SplitLayoutBinding.bind(headerSectionView);
                id = MenuItemIds.detailsDetailSection;
                View detailSectionView = ViewBindings.findChildViewById(view, id);
                if (detailSectionView != null) {
                    // RowInfoBinding.bind requires a ConstraintLayout that contains a title and an
                    // icon; its failure names rowInfoTitle or rowInfoIcon rather than
                    // detailsDetailSection.
                    RowInfoBinding detailSection = RowInfoBinding.bind(detailSectionView);
                    id = MenuItemIds.detailsFooter;
                    View footer = ViewBindings.findChildViewById(view, id);
                    if (footer != null) {
                        return new DetailsBinding((ConstraintLayout) view, header, headerSection, detailSection, footer);
                    }
                }
            }
        }
        // Reports only misses at this level: header, either section view, or footer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.details, parent, false);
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
