/*
 * Binds a form layout that is inflated directly into a parent. It is made of an included header, a
 * subtitle, a CheckView, two constraint rows and four labels. inflate attaches the layout to the
 * parent, then binds against the parent itself, so the parent becomes the binding's root. bind
 * resolves the included header into its own IncludedHeaderBinding before checking the remaining
 * eight ids in order. It throws for the first id it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.planner.ui.views.check.CheckView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class DetailFormBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever parent was passed to inflate, not a view
     * from this layout.
     */
    @NonNull public final View root;
    /**
     * A nested binding built from the view found under ViewIds.includedHeader, not the raw header
     * view.
     */
    @NonNull public final IncludedHeaderBinding includedHeader;
    @NonNull public final TextView subtitle;
    @NonNull public final CheckView check;
    @NonNull public final ConstraintLayout firstRow;
    @NonNull public final TextView firstLabel;
    @NonNull public final ConstraintLayout secondRow;
    @NonNull public final TextView secondLabel;
    @NonNull public final TextView thirdLabel;
    @NonNull public final TextView fourthLabel;

    public DetailFormBinding(
            @NonNull View root,
            @NonNull IncludedHeaderBinding includedHeader,
            @NonNull TextView subtitle,
            @NonNull CheckView check,
            @NonNull ConstraintLayout firstRow,
            @NonNull TextView firstLabel,
            @NonNull ConstraintLayout secondRow,
            @NonNull TextView secondLabel,
            @NonNull TextView thirdLabel,
            @NonNull TextView fourthLabel) {
        this.root = root;
        this.includedHeader = includedHeader;
        this.subtitle = subtitle;
        this.check = check;
        this.firstRow = firstRow;
        this.firstLabel = firstLabel;
        this.secondRow = secondRow;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check reports a null parent as a NullPointerException with the message
        // parent, before the inflater ever sees it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This inflate overload attaches the layout's views to parent, which the method depends
        // on, since it binds against parent rather than a returned root.
        inflater.inflate(LayoutIds.detailForm, parent);
        // The lookups search parent's descendants, so they also see any views parent already held
        // besides this layout.
        return bind(parent);
    }

    @NonNull
    public static DetailFormBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        missingId: {
            id = ViewIds.includedHeader;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // Runs as soon as the header view is found, so the header's own binding is built
            // before subtitle and the later ids are checked.
            IncludedHeaderBinding includedHeaderBinding = IncludedHeaderBinding.bind(includedHeader);

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.check;
            CheckView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = ViewIds.container;
            // The first row is found under ViewIds.container and must be a ConstraintLayout.
            ConstraintLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = ViewIds.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.secondRow;
            ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = ViewIds.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.thirdLabel;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = ViewIds.fourthLabel;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            return new DetailFormBinding(rootView, includedHeaderBinding, subtitle, check, firstRow,
                    firstLabel, secondRow, secondLabel, thirdLabel, fourthLabel);
        }
        // For example, if the check lookup fails, id was last set to ViewIds.check, and the
        // message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
