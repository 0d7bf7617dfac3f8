/*
 * Base data-binding holder for an offer list item, with a root ConstraintLayout, a label TextView
 * and an offer variable. Both inflate overloads go through ViewDataBinding.inflateInternal with
 * the item layout id. The three-argument form supplies the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.gesture.DimenRes;
import net.wellavik.launcher.presentation.homescreen.model.offer.Offer;

public abstract class OfferItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView labelText;

    /**
     * Public, with no setter in this class, so writing it triggers no rebind here.
     */
    public Offer offer;

    public OfferItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout,
            TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    @NonNull
    public static OfferItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OfferItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns a general binding, and the cast depends on the layout resource
        // producing a binding of this type.
        return (OfferItemBinding) ViewDataBinding.inflateInternal(inflater, DimenRes.offerItemLayout, root, attachToRoot, component);
    }
}
