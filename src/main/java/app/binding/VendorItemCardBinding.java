/*
 * Binds one vendor row: the name and town of a VendorSearchItemEntity go into two text views, and
 * a tap on the row container reports that item to a VendorSearchItemHandler. setListener and
 * setVendorItem record dirty bits and request a rebind. executeBindings takes and clears the bits
 * and writes only the parts they cover. No LiveData is observed, so field-change callbacks never
 * trigger work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.gesture.BindingVariables;
import listeners.ClickHandler;
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchItemEntity;
import homescreen.vendorsearch.VendorSearchAdapter;

public class VendorItemCardBinding extends VendorItemBindingBase implements ClickHandler.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 1 listener, 2 vendorItem, 4 full rebind. The field starts at -1 until the
     * constructor's invalidateAll sets it to 4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView townView;
    public final View.OnClickListener clickListener;

    public VendorItemCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots, one per tagged view, and no ID-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public VendorItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable field count handed to ViewDataBinding, consistent with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.townView = (TextView) bindings[2];
        this.townView.setTag(null);
        setRootTag(root);
        // The single handler uses source id 1; onCallbackClick ignores the id because no other
        // source exists.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the listener and vendorItem ids; any other id is left for the
        // caller to handle.
        if (BindingVariables.listener == variableId) {
            setListener((VendorSearchAdapter.VendorSearchItemHandler) variable);
            return true;
        } else if (BindingVariables.vendorItem != variableId) {
            return false;
        } else {
            setVendorItem((VendorSearchItemEntity) variable);
            return true;
        }
    }

    public void setListener(@Nullable VendorSearchAdapter.VendorSearchItemHandler listener) {
        this.vendorListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }

    public void setVendorItem(@Nullable VendorSearchItemEntity vendorItem) {
        this.vendorItem = vendorItem;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingVariables.vendorItem);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // Listener and item are read at click time, so a row rebound to another vendor reports the
        // current one. A null item is passed on as is, while a null listener drops the tap.
        VendorSearchAdapter.VendorSearchItemHandler listener = this.vendorListener;
        VendorSearchItemEntity vendor = this.vendorItem;
        if (listener != null) {
            listener.onVendorClicked(vendor);
        }
    }

    @Override
    public void executeBindings() {
        String name = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String town = null;
        VendorSearchItemEntity vendor = this.vendorItem;
        // Mask 6 covers bits 2 and 4, so a new item or a full rebind refreshes both texts, and a
        // null item writes null to both. Example: setListener alone leaves the flags at 1, and
        // nothing is rewritten.
        if ((dirtyFlags & 6) != 0) {
            if (vendor != null) {
                name = vendor.getName();
                town = vendor.getTown();
            }
        }
        // The click listener is attached only on a full rebind, because it reads the current
        // listener field at click time.
        if ((dirtyFlags & 4) != 0) {
            this.containerLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.nameView, name);
            TextViewBindingAdapter.setText(this.townView, town);
        }
    }
}
