package app.binding;

import android.view.View;

import databinding.DataBindingBase;
import homescreen.vendorsearch.VendorSearchAdapter;

/**
 * Shared base that stores the vendor search item handler for generated button bindings.
 */
public abstract class BaseButtonBinding extends DataBindingBase {
    public VendorSearchAdapter.VendorSearchItemHandler clickHandler;

    public BaseButtonBinding(Object boundComponent, View root, int localFieldCount) {
            super(boundComponent, root, localFieldCount);
    }
}
