/*
 * Declares the views of the offer detail layout and the HomeScreenViewModel field that a concrete
 * subclass fills and binds. The static inflate methods create the layout through the data-binding
 * library, which builds the binding class for that layout. setViewModel is left to the subclass,
 * which records dirty state and requests a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import homescreen2.HomeScreenViewModel;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.gesture.DimenRes;

public abstract class OfferDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView actionView;
    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final TextView badgeSubView;
    @NonNull
    public final TextView badgeView;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView footerTitleView;
    @NonNull
    public final TextView footerValueView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final ConstraintLayout priceLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextView valueView;
    /**
     * Read by the subclass in executeBindings, and null until setViewModel is called.
     */
    public HomeScreenViewModel viewModel;

    /**
     * The parameter order differs from the field declaration order and must match the slots the
     * subclass passes. Swapping two TextView arguments would still compile but bind the wrong
     * views.
     */
    public OfferDetailBindingBase(Object obj, View view, int i,

                                     TextView actionView,
                                     ConstraintLayout containerLayout,
                                     TextView subtitleView,
                                     Guideline guideline,
                                     TextView valueView,
                                     ConstraintLayout footerLayout,
                                     TextView footerTitleView,
                                     TextView footerValueView,
                                     TextView titleView,
                                     ConstraintLayout actionLayout,
                                     TextView badgeView,
                                     TextView badgeSubView,
                                     ConstraintLayout priceLayout,
                                     TextView priceView
    ) {
        super(obj, view, i);
        this.actionView = actionView;
        this.containerLayout = containerLayout;
        this.subtitleView = subtitleView;
        this.guideline = guideline;
        this.valueView = valueView;
        this.footerLayout = footerLayout;
        this.footerTitleView = footerTitleView;
        this.footerValueView = footerValueView;
        this.titleView = titleView;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.badgeSubView = badgeSubView;
        this.priceLayout = priceLayout;
        this.priceView = priceView;
    }

    @NonNull
    public static OfferDetailBindingBase inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OfferDetailBindingBase inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates DimenRes.offerDetail and returns the binding for that layout.
        // The cast requires that binding to extend this class.
        return (OfferDetailBindingBase) ViewDataBinding.inflateInternal(inflater, DimenRes.offerDetail, root, attachToRoot, component);
    }

    public abstract void setViewModel(HomeScreenViewModel viewModel);
}
