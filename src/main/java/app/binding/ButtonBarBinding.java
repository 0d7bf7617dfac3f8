/*
 * Binds a LinearLayout root and a TextView so that tapping the text calls onSearchCleared on the
 * current click handler. The constructor maps both views, creates the click callback and marks
 * everything dirty, and the data-binding runtime later runs executeBindings, which attaches the
 * callback. Setting a handler only stores it and sets bit 0x1. The handler is read at click time,
 * so a later replacement takes effect without attaching the listener again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import listeners.ClickHandler;
import app.gesture.BindingVariables;
import homescreen.vendorsearch.VendorSearchAdapter;

public class ButtonBarBinding extends BaseButtonBinding implements ClickHandler.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the click handler changed and 0x2 means a full rebind is due; -1 keeps every
     * bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    // listeners
    public final View.OnClickListener mCallback8;

    public ButtonBarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array, index 0 the root layout and index 1 the text view,
        // because no included layouts or id lookups are declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ButtonBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ClickHandler(this, 1);
        // Must run after mCallback8 exists, because the scheduled executeBindings attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set, and it is the one bit executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.clickHandler == variableId) {
            setClickHandler((VendorSearchAdapter.VendorSearchItemHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(VendorSearchAdapter.VendorSearchItemHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // No view update in executeBindings depends on bit 0x1; the handler is read later, in
            // onCallbackClick.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onCallbackClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // ClickHandler
        VendorSearchAdapter.VendorSearchItemHandler ClickHandler = clickHandler;
        // ClickHandler != null
        boolean ClickHandlerJavaLangObjectNull = false;

        // ClickHandler != null
        ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
        // A click before any handler has been set does nothing.
        if (ClickHandlerJavaLangObjectNull) {

            ClickHandler.onSearchCleared();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so flags that another thread sets
            // after this point are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback8);
        }
    }
}
