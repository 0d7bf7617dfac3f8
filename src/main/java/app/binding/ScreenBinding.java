/*
 * Declares an abstract data binding holding a label TextView and a divider view, plus four public
 * variable fields: a FilterItem presenter, two Boolean flags and a FiltersViewModel. Its static
 * inflate methods inflate the DimenRes.screen layout without a parent and return the binding for
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import app.filters2.FilterItem;
import app.filters.FiltersViewModel;
import app.gesture.DimenRes;

public abstract class ScreenBinding extends ViewDataBinding {
    public ScreenBinding(final Object o, final View view, final int n, final TextView labelView, final View dividerView) {
        super(o, view, n);
        this.labelView = labelView;
        this.dividerView = dividerView;
    }
    /**
     * Delegates to the component overload with DataBindingUtil's default binding component.
     */
    @NonNull
    public static ScreenBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ScreenBinding inflate(@NonNull final LayoutInflater layoutInflater, final Object dataBindingComponent) {
        // Inflates with a null parent and attachToParent false, so the caller must add the
        // returned root view to a hierarchy itself.
        return (ScreenBinding) ViewDataBinding.inflateInternal(layoutInflater, DimenRes.screen, null, false, dataBindingComponent);
    }
    public FilterItem presenter;
    public Boolean isSelected;
    public Boolean hasHeader;
    public FiltersViewModel viewModel;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final View dividerView;
}
