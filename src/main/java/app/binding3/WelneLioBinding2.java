/*
 * Binds a vendor layout with a ConstraintLayout root to three children: a MaterialCardView, an
 * image-and-text view and a VendorInfoView. ScreenContentBinding uses it for its vendor section.
 * Lookups run card, then image, then info, and a binding exists only if all three succeed.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.Id;
import net.wellavik.planner.multi.checklist.presentation.views.VendorInfoView;
import net.wellavik.planner.ui.views.simpleimagetext.SimpleImageTextView;

public final class WelneLioBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout innerLayout;
    @NonNull
    public final MaterialCardView welneLio;
    @NonNull
    public final SimpleImageTextView vendorImage;
    @NonNull
    public final VendorInfoView vendorInfo;

    public WelneLioBinding2(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout, @NonNull MaterialCardView card, @NonNull SimpleImageTextView image, @NonNull VendorInfoView info) {
        this.root = root;
        this.innerLayout = layout;
        this.welneLio = card;
        this.vendorImage = image;
        this.vendorInfo = info;
    }

    @NonNull
    public static WelneLioBinding2 bind(@NonNull View view) {
        // The root is cast before any lookup, so its type is checked first; root and innerLayout
        // then hold this one object.
        ConstraintLayout layout = (ConstraintLayout) view;
        int viewId = Id.welneLio;
        MaterialCardView welneLio = (MaterialCardView) ViewBindings.findChildViewById(view, viewId);
        if (welneLio != null) {
            // CardItemBinding also looks up this id. This lookup searches only below the view
            // passed in, so each layout resolves its own child.
            viewId = Id.imageText;
            SimpleImageTextView vendorImage = (SimpleImageTextView) ViewBindings.findChildViewById(view, viewId);
            if (vendorImage != null) {
                viewId = Id.vendorInfo;
                VendorInfoView vendorInfo = (VendorInfoView) ViewBindings.findChildViewById(view, viewId);
                if (vendorInfo != null) {
                    return new WelneLioBinding2(layout, layout, welneLio, vendorImage, vendorInfo);
                }
            }
        }
        // viewId names the first child that was not found. For example, when the card and image
        // exist but the info view does not, it is Id.vendorInfo.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
