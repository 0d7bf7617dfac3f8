/*
 * Data-binding base for a layout with one button, holding the vendor search item handler that
 * ButtonBarBinding calls when the button is clicked.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import homescreen.vendorsearch.VendorSearchAdapter;

public abstract class BaseButtonBinding extends ViewDataBinding {
    public VendorSearchAdapter.VendorSearchItemHandler clickHandler;

    public BaseButtonBinding(Object boundComponent, View root, int localFieldCount) {
            super(boundComponent, root, localFieldCount);
    }
}
