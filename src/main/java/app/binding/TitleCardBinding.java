/*
 * Binds one filter group's title into a label. setViewModel stores the group, sets bit 1 and
 * requests a rebind. executeBindings copies getTitle into the label whenever bit 1 or the
 * full-rebind bit 2 is set. No LiveData is observed, so the title is read only when a rebind runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.filters2.ExpandableFilterGroup;

public class TitleCardBinding extends ContainerBindingBase
{
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @NonNull
    public final ConstraintLayout rootLayout;
    
    public static final SparseIntArray viewsWithIds = null;
    
    /**
     * Bit 1 marks a new item and bit 2 a full rebind. The field is all ones until invalidateAll
     * sets it to 2 at the end of the constructor.
     */
    public long dirtyFlags = -1L;
    
    public TitleCardBinding(final androidx.databinding.DataBindingComponent component, @NonNull final View view) {
        this(component, view, mapBindings(component, view, 2, includes, viewsWithIds));
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        // Always returns false, because with zero observed fields nothing can report a change.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object o) {
        if (app.gesture.BindingVariables.item != variableId) {
            return false;
        }
        // The cast throws ClassCastException if a value other than ExpandableFilterGroup is set under the item
        // ID.
        this.setViewModel((ExpandableFilterGroup)o);
        return true;
    }
    
    public void setViewModel(final ExpandableFilterGroup viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(app.gesture.BindingVariables.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ExpandableFilterGroup viewModel = this.viewModel;
        String title = null;
        // A null group leaves title null, so the label is still set, with null, rather than
        // skipped.
        if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
            title = viewModel.getTitle();
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, title);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public TitleCardBinding(final androidx.databinding.DataBindingComponent component, final View view, final Object[] bindings) {
        // The two-slot array holds the root at 0 and the label at 1. viewsWithIds is null, so both
        // views come from binding tags, and zero observed fields are passed to the base.
        super(component, view, 0, (TextView) bindings[1]);
        this.labelView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
