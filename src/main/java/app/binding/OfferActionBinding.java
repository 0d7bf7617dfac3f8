/*
 * Binds a filter item row. The item's title and checked state drive the label text and its text
 * appearance, and two Boolean flags decide whether a divider is shown. Each setter stores its
 * value, sets a dirty bit and requests a rebind. executeBindings then reads and clears those bits
 * under the object lock and touches only the views whose inputs changed. Clicks on the root layout
 * reach onCallbackClick, which forwards them to whatever FiltersViewModel is held at click time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import listeners.ClickHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.gesture.BindingVariables;
import app.gesture.StringRes;
import app.filters.FiltersViewModel;
import app.filters2.FilterItem;

public class OfferActionBinding extends ScreenBinding implements ClickHandler.ClickListener {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Dirty bits: 0x1 item, 0x2 hasHeader, 0x4 isSelected, 0x8 view model, 0x10 full refresh. Bits
     * 0x20 and above are added only to executeBindings' local copy. The field starts at -1 until
     * invalidateAll in the constructor replaces it with 0x10.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener clickListener;

    public OfferActionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views: index 0 is the root layout, 1 the label and 2 the
        // divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public OfferActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (View) bindings[2]
        );
        this.labelView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView.setTag(null);
        setRootTag(root);
        // This binding is the ClickHandler's listener, with id 1. The listener is attached to the
        // root only on a full refresh (bit 0x10).
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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

        // isLocation feeds hasHeader and lastItem feeds isSelected. An unknown id returns false to
        // report that the variable was not handled.
        if (BindingVariables.item == variableId) {
            setItem((FilterItem) object);
        } else if (BindingVariables.isLocation == variableId) {
            setHasHeader((Boolean) object);
        } else if (BindingVariables.lastItem == variableId) {
            setIsSelected((Boolean) object);
        } else if (BindingVariables.viewModel == variableId) {
            setHandler((FiltersViewModel) object);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(FilterItem filterItem) {
        this.presenter = filterItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    public void setHasHeader(Boolean hasHeader) {
        this.hasHeader = hasHeader;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.isLocation);
        super.requestRebind();
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.lastItem);
        super.requestRebind();
    }

    public void setHandler(FiltersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        FilterItem presenter = this.presenter;
        Boolean hasHeader = this.hasHeader;
        Boolean isSelected = this.isSelected;

        // Mask 0x11 means the item changed or everything is being refreshed. The chosen appearance
        // bit (0x100 for checked, 0x80 for unchecked) is recorded so the lookup below picks
        // exactly one resource. A null item gives null text and, through safeUnbox, counts as
        // unchecked.
        long itemDirty = dirtyFlags & 0x11L;
        Boolean selectedValue = null;
        String labelText = null;
        int noAppearance = 0;
        boolean selected;
        if (itemDirty != 0L) {
            if (presenter != null) {
                labelText = presenter.getTitle();
                selectedValue = presenter.getChecked();
            } else {
                labelText = null;
            }
            selected = ViewDataBinding.safeUnbox(selectedValue);
            if (itemDirty != 0L) {
                if (selected) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            selected = false;
        }

        // Mask 0x16 means either flag changed or a full refresh is running. A null hasHeader
        // unboxes to false. Bit 0x40 marks a header and 0x20 marks no header.
        long flagsDirty = dirtyFlags & 0x16L;
        boolean showDivider = true;
        boolean header;
        if (flagsDirty != 0L) {
            header = ViewDataBinding.safeUnbox(hasHeader);
            if (flagsDirty != 0L) {
                if (header) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            header = false;
        }
        int unselectedAppearance = (dirtyFlags & 0x80L) != 0L ? StringRes.itemText : 0;
        int selectedAppearance = (dirtyFlags & 0x100L) != 0L ? StringRes.itemTextSelected : 0;
        // isSelected counts only when there is no header (bit 0x20), because a header always keeps
        // the divider visible.
        boolean selectedFlag = (dirtyFlags & 0x20L) != 0L && ViewDataBinding.safeUnbox(isSelected);

        // The divider is shown when the item has a header or is selected.
        long visibilityDirty = dirtyFlags & 0x16L;
        int flagsdivider;
        if (visibilityDirty != 0L) {
            if (!header) {
                showDivider = selectedFlag;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= showDivider ? 1024L : 512L;
            }
            // For example, hasHeader false and isSelected true make showDivider true, so the
            // visibility is 0 (View.VISIBLE). With both false it becomes 8 (View.GONE).
            if (!showDivider) {
                flagsdivider = 8;
            } else {
                flagsdivider = 0;
            }
        } else {
            flagsdivider = 0;
        }

        long labelDirty = 0x11L & dirtyFlags;
        // When the label is rebound, the bit set earlier picks itemTextSelected or itemText.
        int textAppearance = labelDirty != 0L ? selected ? selectedAppearance : unselectedAppearance : noAppearance;
        if (labelDirty != 0L) {
            TextViewBindingAdapter.setText(this.labelView, labelText);
            // setTextAppearance(int) exists only from API 23, so older devices get the text but
            // keep their current appearance.
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                this.labelView.setTextAppearance(textAppearance);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.dividerView.setVisibility(flagsdivider);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {

        // Both values are read when the click happens. Without a view model the click does
        // nothing, and a null item is passed through unchanged.
        final FilterItem presenter = this.presenter;

        final FiltersViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            viewModel.onItemSelected(presenter);
        }
    }
}
