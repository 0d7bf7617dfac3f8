/*
 * Declares the abstract data-binding base for a search form with a backdrop, title, text input,
 * clear icon and footer divider. It offers static bind methods that ask the data binding library
 * to build the concrete binding for an existing view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.filters.FiltersViewModel;
import app.filters2.ExpandableFilterGroup;

public abstract class SearchFormBinding extends androidx.databinding.ViewDataBinding
{
    @NonNull
    public final View backdrop;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final AppCompatAutoCompleteTextView searchInput;
    
    @NonNull
    public final ConstraintLayout searchLayout;
    
    @NonNull
    public final ImageView clearIcon;
    
    @NonNull
    public final View footerDivider;
    
    /**
     * These are plain mutable slots, and assigning them here does not trigger a rebind.
     */
    public ExpandableFilterGroup formModel;
    
    public FiltersViewModel viewModel;

    public SearchFormBinding(final Object bindingComponent, final View view, final int localFieldCount, final View backdrop, final TextView titleText, final AppCompatAutoCompleteTextView searchInput, final ConstraintLayout searchLayout, final ImageView clearIcon, final View footerDivider) {
        super(bindingComponent, view, localFieldCount);
        this.backdrop = backdrop;
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.clearIcon = clearIcon;
        this.footerDivider = footerDivider;
    }
    
    /**
     * Uses the default binding component from DataBindingUtil.
     */
    public static SearchFormBinding bind(@NonNull final View view) {
        // Delegates so that both entry points go through the same layout-ID based bind.
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static SearchFormBinding bindWithComponent(@NonNull final View view, final Object o) {
        // The library picks the binding from the layout ID searchForm. The cast expects that
        // binding to extend SearchFormBinding and throws ClassCastException otherwise.
        return (SearchFormBinding)androidx.databinding.ViewDataBinding.bind(o, view, app.res.LayoutIds.searchForm);
    }
}
