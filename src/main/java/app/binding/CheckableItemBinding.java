/*
 * Abstract binding for a checkable filter row. It stores the checkbox, separator and title views,
 * and leaves three assignable variables for a subclass to fill and bind: the filter view model,
 * the item and a boxed selection flag. Both static factories inflate the row layout detached from
 * any parent and cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import app.filters2.FilterItem;
import app.filters.FiltersViewModel;
import resources.Layouts;

public abstract class CheckableItemBinding extends ViewDataBinding {
    public FiltersViewModel viewModel;
    public FilterItem item;
    public Boolean selected;
    @NonNull

    public final CheckBox checkBox;
    @NonNull
    public final View separator;

    @NonNull
    public final TextView titleText;

    public CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount
     , CheckBox checkBox,  View separator,  TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.separator = separator;
        this.titleText = titleText;
    }


    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
       return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CheckableItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,  Object component) {
       // The null parent and false attach flag mean the caller must add getRoot() to a container
       // itself.
       return (CheckableItemBinding)ViewDataBinding.inflateInternal(inflater, Layouts.checkableItem,
                null, false, component);
    }


}
