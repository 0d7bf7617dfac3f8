/*
 * Binds a FilterItem and a selection flag to a checkable row, and forwards row clicks to the
 * filter view model. Each setter stores its variable, sets its dirty bit under the object lock and
 * requests a rebind. executeBindings later snapshots and clears the bits, then updates only the
 * views those bits cover. The root layout's click listener is a ClickHandler with source id 1 that
 * calls back into onCallbackClick, which reads the current item and view model at click time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import listeners.ClickHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.filters2.FilterItem;
import app.filters.FiltersViewModel;
import app.gesture.BindingVariables;

public class CheckableItemBindingImpl extends CheckableItemBinding implements ClickHandler.ClickListener {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = null;

    // bit 0x1: item, 0x2: view model, 0x4: selected, 0x8: initial binding
    public long dirtyFlags;

    @NonNull

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener clickListener;

    public CheckableItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View _root) {
        this(bindingComponent, _root,mapBindings(bindingComponent, _root,
                4, includes, viewsWithIds));
    }

    public CheckableItemBindingImpl(DataBindingComponent _bindingComponent, View _root
            , Object[] _bindingObjects) {
        // mapBindings was asked for 4 views: index 0 is the root ConstraintLayout, 1 the checkbox,
        // 2 the title and 3 the separator. A local field count of 0 means no observable fields are
        // tracked.
        super(_bindingComponent, _root, 0
                , (CheckBox) _bindingObjects[1]
                , (View) _bindingObjects[3]
                , (TextView) _bindingObjects[2]
        );
        this.dirtyFlags = -1l;
        this.checkBox.setTag(null);

        this.rootLayout = (ConstraintLayout) _bindingObjects[0];
        this.rootLayout.setTag(null);
        this.separator.setTag(null);
        this.titleText.setTag(null);
        setRootTag(_root);
        this.clickListener = new ClickHandler(this, 1);
        // Replaces the -1 start value with only the initial-binding bit, so the first
        // executeBindings refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.item == variableId) {
            setItem((FilterItem) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((FiltersViewModel) variable);
        }
        else if (BindingVariables.lastItem == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(FilterItem item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    public void setViewModel(FiltersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BindingVariables.lastItem);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * sourceId is ignored since only one listener exists. A null view model makes the click do
     * nothing, while a null item is still passed through unchanged.
     */
    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // item
        FilterItem item = this.item;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        FiltersViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemChecked(item, this.checkBox, this.titleText);
        }
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside the lock, so a setter running meanwhile sets
        // fresh bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // item
        FilterItem item = this.item;
        // selected
        Boolean selected = this.selected;

        int selectedViewVISIBLEViewGONE = 0;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.isChecked
        Boolean itemIsChecked = null;
        // item.title
        String itemTitle = null;
        boolean itemIsCheckedJavaLangObject = false;
        // selected
        boolean selectedJavaLangObject = false;

        // Mask 0x9 covers the item bit and the initial-binding bit. safeUnbox turns a null item or
        // a null isChecked into false, so setItem(null) unchecks the box and clears the title.
        if ((dirtyFlags & 0x9L) != 0) {

                itemJavaLangObjectNull = (item) != (null);


                if (itemJavaLangObjectNull) {


                    itemIsChecked = item.getChecked();
                    itemTitle = item.getTitle();
                }

            itemIsCheckedJavaLangObject = safeUnbox(itemIsChecked);
        }
        // Mask 0xc covers the selection bit and the initial-binding bit. The view-model bit 0x2 is
        // in neither mask, so setViewModel alone changes no view. Example: setSelected(true)
        // leaves the flags at 4, so only the separator updates, becoming VISIBLE; null or false
        // gives GONE.
        if ((dirtyFlags & 0xcL) != 0) {

                selectedJavaLangObject = safeUnbox(selected);
                if ((dirtyFlags & 0xcL) != 0) {
                    if (selectedJavaLangObject) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }


            selectedViewVISIBLEViewGONE = ((selectedJavaLangObject) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemIsCheckedJavaLangObject);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener never changes, so it is attached only on the initial binding.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.separator.setVisibility(selectedViewVISIBLEViewGONE);
        }
    }

}
