/*
 * Binds the vendor list: the button publishes filters on the FiltersViewModel, and that model is
 * forwarded into the included vendor browser binding. The nested binding is registered as a
 * contained binding and tracked as local field 0. Invalidation, the pending-binding check, the
 * lifecycle owner and executeBindings all pass through to it. Dirty bits: 0x1 means the nested
 * binding changed, 0x2 a new view model, and 0x4 a full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.filters.FiltersViewModel;
import listeners.ClickHandler;
import app.gesture.BindingVariables;
import resources.Layouts;
import app.res.ViewIds;

public class VendorListBinding extends CorporateListBinding implements ClickHandler.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the six binding slots; slot 0, the root, includes the browser layout, and that
        // layout's binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"view_vendor_browser"},
            new int[] {2},
            new int[] {Layouts.viewVendorBrowser});
        sViewsWithIds = new SparseIntArray();
        // Views located by id rather than by tag: the recycler goes to slot 3, the success layout
        // to 4 and the loading view to 5.
        sViewsWithIds.put(ViewIds.recyclerView, 3);
        sViewsWithIds.put(ViewIds.layoutSuccess, 4);
        sViewsWithIds.put(ViewIds.corporateLoadingView, 5);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback6;

    public VendorListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the button, 2 the browser binding, and 3 to 5 are filled
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public VendorListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0 for the browser binding, whose changes are handled by
        // onChangeVendorBrowser.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (CorporateLoadingView) bindings[5]
            , (RecyclerView) bindings[3]
            , (SearchDropdownBinding) bindings[2]
            );
        this.button.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the browser as a contained binding, so a rebind it requests is run through
        // this binding.
        setContainedBinding(this.vendorBrowser);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated too, so a full rebind refreshes both layouts.
        vendorBrowser.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the browser counts as pending here, so a caller checking this binding
        // also covers the nested one.
        if (vendorBrowser.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the browser observes its LiveData with the same lifecycle owner.
        vendorBrowser.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((FiltersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FiltersViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes executeBindings pass the new model to the browser; the button listener
            // reads the field at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the browser binding; the cast depends on it being the only
                // object registered there.
                return onChangeVendorBrowser((SearchDropdownBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVendorBrowser(SearchDropdownBinding VendorBrowser, int fieldId) {
        // Sets 0x1, which executeBindings does not test, so such a change only schedules a pass;
        // the browser's own work runs through executeBindingsOn.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }


    @Override
    public final void onCallbackClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel
        FiltersViewModel ViewModel = viewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;

        // ViewModel != null
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        // With no model set yet, a tap does nothing.
        if (ViewModelJavaLangObjectNull) {

            ViewModel.publishFilters();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // ViewModel
        FiltersViewModel ViewModel = viewModel;

        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(mCallback6);
        }
        // 0x6 is 0x2 and 0x4 combined: a new model or a full rebind. Example: the constructor's
        // invalidateAll leaves 0x4, so the first pass hands the browser the model, or null if none
        // has been set.
        if ((dirtyFlags & 0x6L) != 0) {
                this.vendorBrowser.setViewModel(ViewModel);
        }
        // Runs regardless of the flags, so the browser's pending bindings execute after it has
        // received the model.
        ViewDataBinding.executeBindingsOn(vendorBrowser);
    }
}
