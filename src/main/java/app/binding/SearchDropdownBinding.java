/*
 * Abstract data-binding base for a search dropdown layout: it holds six final view references and
 * a nullable FiltersViewModel variable, while a subclass supplies the lookup of the views and all
 * binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.filters.FiltersViewModel;

public abstract class SearchDropdownBinding extends ViewDataBinding {
    @NonNull
    public final View overlay;

    @NonNull
    public final AppCompatAutoCompleteTextView searchInput;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout dropdownContainer;

    @NonNull
    public final ImageView closeIcon;

    /**
     * Not assigned in this class; subclasses set it in setViewModel and read it when binding or
     * handling events.
     */
    public FiltersViewModel viewModel;

    public SearchDropdownBinding(Object bindingComponent, View rootView, int localFieldCount, View overlay, AppCompatAutoCompleteTextView searchInput,
                                       RecyclerView itemList, TextView emptyText,
                                       LinearLayout dropdownContainer, ImageView closeIcon) {
        super(bindingComponent, rootView, localFieldCount);
        this.overlay = overlay;
        this.searchInput = searchInput;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.dropdownContainer = dropdownContainer;
        this.closeIcon = closeIcon;
    }

    /**
     * Implementations store the model and decide whether a change triggers a rebind.
     */
    public abstract void setViewModel(@Nullable FiltersViewModel viewModel);

}
