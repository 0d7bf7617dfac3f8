/*
 * Abstract data binding for the vendor list layout, holding its button, content layout, loading
 * view, recycler and the nested vendor browser binding, plus a FiltersViewModel variable. The
 * static inflate methods inflate Layouts.vendorList through the data-binding runtime and cast the
 * result, so the binding registered for that layout has to be a CorporateListBinding, such as
 * VendorListBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import app.filters.FiltersViewModel;
import resources.Layouts;

public abstract class CorporateListBinding extends ViewDataBinding {
    // fields
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final CorporateLoadingView loadingView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Binding of the included browser layout; VendorListBinding forwards invalidation, lifecycle
     * owner and executeBindings to it.
     */
    @NonNull
    public final SearchDropdownBinding vendorBrowser;

    public CorporateListBinding(Object boundComponent, View root, int localFieldCount
        , AppCompatButton button
        , ConstraintLayout layout
        , CorporateLoadingView loadingView
        , RecyclerView recyclerView
        , SearchDropdownBinding vendorBrowser
        ) {
            super(boundComponent, root, localFieldCount);
            this.button = button;
            this.layout = layout;
            this.loadingView = loadingView;
            this.recyclerView = recyclerView;
            this.vendorBrowser = vendorBrowser;
    }
    // variable
    public FiltersViewModel viewModel;

// static methods
    @NonNull
    public static CorporateListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component kept by DataBindingUtil, which is null unless
        // one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CorporateListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if the binding created for the inflated layout is not a
        // CorporateListBinding.
        return (CorporateListBinding)ViewDataBinding.inflateInternal(inflater, Layouts.vendorList, root, attachToRoot, component);
    }
}
