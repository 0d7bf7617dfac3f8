/*
 * Shows an Offer as a row: the title goes in the label, the description in a second text view, and
 * the offer's image into an ImageView along with a placeholder drawable and color. setOffer stores
 * the offer and marks it dirty. executeBindings clears the flags under the lock and rewrites all
 * three views together whenever the offer changed or a full refresh was requested.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.core.content.ContextCompat;
import net.wellavik.launcher.presentation.homescreen.model.offer.Offer;
import app.gesture.BindingVariables;
import app.gesture.ColorRes;
import app.gesture.DrawableIds;
import app.ui.helpers.ImageBindingAdapter;

public class OfferItemBinding2 extends OfferItemBinding {

    /**
     * Dirty bits: 0x1 offer set, 0x2 full refresh. executeBindings adds 0x4 for a present offer
     * and 0x8 for a null one, but only to its local copy.
     */
    public long mDirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final ImageView imageView;

    public OfferItemBinding2(DataBindingComponent component, @NonNull View view) {
        // mapBindings collects four views: slot 0 (root layout) and slot 1 (label) go to the base
        // class, then slot 2 is the description and slot 3 the image.
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    public OfferItemBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.descriptionView = (TextView) bindings[2];
        this.descriptionView.setTag(null);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.labelText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean valueSet = true;
        // Only the item variable is accepted, cast to Offer; other ids return false.
        if (BindingVariables.item == variableId) {
            setOffer((Offer) object);
        } else {
            valueSet = false;
        }
        return valueSet;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Offer offer = this.offer;
        long offerDirty = dirtyFlags & 0x3L;
        boolean offerIsNull = false;
        String title;
        String description;
        // Mask 0x3 means the offer changed or a full refresh is running. A null offer leaves the
        // title and description null, so both text views are cleared.
        if (offerDirty != 0L) {
            if (offer == null) {
                offerIsNull = true;
            }
            if (offerDirty != 0L) {
                if (offerIsNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (offer != null) {
                title = offer.getTitle();
                description = offer.getDescription();
            } else {
                title = null;
                description = null;
            }
        } else {
            title = null;
            description = null;
        }
        // The image URL is read only for a present offer (bit 0x4). For a null offer the loader
        // receives null together with the placeholder drawable and color.
        String image = (dirtyFlags & 0x4L) != 0L && offer != null ? offer.getImage() : null;
        long bindDirty = dirtyFlags & 0x3L;
        String imageViewUrl = bindDirty != 0L && !offerIsNull ? image : null;

        if (bindDirty != 0L) {
            TextViewBindingAdapter.setText(this.descriptionView, description);
            ImageView view = this.imageView;
            // The placeholder drawable and color are resolved from the image view's own context
            // and resources on every bind.
            ImageBindingAdapter.loadAvatarOrUrl(view, imageViewUrl, ContextCompat.getDrawable(view.getContext(), DrawableIds.offerPlaceholder), null, null, ViewDataBinding.getColorFromResource(this.imageView, ColorRes.placeholderColor));
            TextViewBindingAdapter.setText(this.labelText, title);
        }
    }
}
