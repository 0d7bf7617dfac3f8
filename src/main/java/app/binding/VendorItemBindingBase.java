/*
 * Abstract data binding base for one vendor row, holding the bound vendor item and its click
 * handler; the int goes straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchItemEntity;
import homescreen.vendorsearch.VendorSearchAdapter;

public abstract class VendorItemBindingBase extends ViewDataBinding {
    public VendorSearchItemEntity vendorItem;
    public VendorSearchAdapter.VendorSearchItemHandler vendorListener;

    public VendorItemBindingBase(Object component, View view, int Layout) {
        super(component, view, Layout);
    }
}
