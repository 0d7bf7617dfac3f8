/*
 * Base for data bindings that expose a title TextView and a FiltersViewModel variable. numStyles
 * goes to ViewDataBinding as its local field count.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.filters.FiltersViewModel;

public abstract class TitledBindingBase extends androidx.databinding.ViewDataBinding {

    //variables
    public FiltersViewModel viewModel;

    //base view
    @NonNull
    public final TextView titleView;

    public TitledBindingBase(Object bindingComponent, View root, int numStyles, TextView titleView) {
        super(bindingComponent, root, numStyles);
        this.titleView = titleView;
    }

}
