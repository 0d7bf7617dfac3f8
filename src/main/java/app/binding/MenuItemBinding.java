/*
 * Data binding for a menu row that shows a MenuItem's title and passes row clicks to a callback.
 * Setters record the changed input as a bit in mDirtyFlags and request a rebind. executeBindings()
 * takes and clears those bits under the lock, then updates only the views they cover. Clicks
 * arrive through onCallbackClick(), which reads the current listener and item when the click
 * happens.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.gesture.BindingVariables;
import homescreen.menu.MenuItemActions;

import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem;

public class MenuItemBinding extends AbstractMenuItemBinding implements listeners.ClickHandler.ClickListener {

    //included layouts, ids and listeners
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray SPARSE_VIEWS = null;
    public final android.view.View.OnClickListener clickListener;

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;

    /**
     * Bits: 1 listener set, 2 menu item set, 4 full invalidation. The -1 start keeps
     * hasPendingBindings() true until the constructor's invalidateAll() replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public MenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings() collects 2 views, the root in slot 0 and the title in slot 1, which the
        // three-argument constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, SPARSE_VIEWS));
    }

    public MenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange() has no cases.
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll() so the first pass, driven by bit 4, attaches a non-null
        // listener to the row.
        clickListener = new listeners.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BindingVariables.listener == variableId) {
            setListener((MenuItemActions.MenuItemCallbacks) value);
        } else if (BindingVariables.menuItem == variableId) {
            setMenuItem((MenuItem) value);
        } else {
            return false;
        }

        return true;
    }

    public void setListener(MenuItemActions.MenuItemCallbacks listener) {

        this.listener = listener;
        synchronized (this) {
            // No executeBindings() mask tests bit 1. The listener is read only in
            // onCallbackClick(), so a new listener applies from the next click on.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.menuItem);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int viewId, View v) {

        MenuItemActions.MenuItemCallbacks listener = this.listener;
        MenuItem menuItem = this.menuItem;
        // A click that comes before both the listener and the item are set is dropped.
        if (listener != null && menuItem != null) {
            listener.onMenuItemClick(menuItem.getType(), menuItem.getUrl(), menuItem.getTrackingParams());
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MenuItem menuItem = this.menuItem;

        String title = null;
        // Mask 0x6 means the item changed or everything was invalidated. For example, after
        // setMenuItem() the flags are 2, so only the title is rewritten. After construction they
        // are 4, so both the title and the click listener are applied.
        if ((0x6L & flags) != 0L) {

            if (menuItem != null) {
                title = menuItem.getTitle();
            }
        }
        // The listener object never changes, so it is attached only on full invalidation.
        if ((0x4L & flags) != 0L) {

            this.rootLayout.setOnClickListener(this.clickListener);
        }

        if ((0x6L & flags) != 0L) {

            this.titleView.setText(title);
        }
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
}
