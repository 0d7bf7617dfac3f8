/*
 * Data binding for a layout whose root ConstraintLayout holds a label TextView and has no binding
 * expressions, so nothing is observed and executeBindings only clears the flags. The constructor
 * maps two slots: the root, found by its binding tag, and the label, found through viewsWithIds.
 * It hands the label to TitledBindingBase and then schedules one pass. setViewModel stores the
 * model without marking anything dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.filters.FiltersViewModel;
import app.gesture.BindingVariables;
import app.res.ViewIds;

public class StatusLabelBinding extends TitledBindingBase {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    public static final SparseIntArray viewsWithIds;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout container;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.labelText, 1);

    }

    public StatusLabelBinding(DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2, includedLayouts, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag used; any nonzero value just means a pass is pending.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int dirty) {
        // No slots are ever registered, so there is nothing to handle and no rebind is requested.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((FiltersViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks no flags and requests no rebind, since executeBindings never reads the model.
     */
    public void setViewModel(@Nullable FiltersViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * bindings[0] is the root container and bindings[1] the label registered in viewsWithIds; 0
     * tells the base class there are no observable slots.
     */
    public StatusLabelBinding(DataBindingComponent component, View rootView, Object[] bindings) {
        super(component, rootView, 0
                , (TextView) bindings[1]
        );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

}
