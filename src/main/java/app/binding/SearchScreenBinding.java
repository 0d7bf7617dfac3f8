/*
 * Abstract data-binding base for a vendor search screen. It holds final references to twelve views
 * plus two view model fields, one VendorSearchViewModel and one HomeScreenViewModel. It has no
 * lookup or binding logic: a subclass hands in the views through the constructor and fills the
 * model fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import homescreen.vendorsearch.VendorSearchViewModel;
import homescreen2.HomeScreenViewModel;

public abstract class SearchScreenBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ConstraintLayout footer;

    @NonNull
    public final TextView footerTitle;

    @NonNull
    public final TextView footerSubtitle;

    @NonNull
    public final TextView footerAction;

    @NonNull
    public final ImageView icon;

    /**
     * Both model fields start null and are not assigned in this class, which declares no setter
     * for them.
     */
    public VendorSearchViewModel vendorSearchViewModel;

    public HomeScreenViewModel homeScreenViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable slots a
     * subclass may register; the views are stored without checks.
     */
    public SearchScreenBinding(Object bindingComponent, View rootView, int localFieldCount, ImageView backButton, TextView titleText,
                                       EditText searchInput, ImageView clearButton,
                                       ConstraintLayout container, RecyclerView itemList, TextView emptyText,
                                       ConstraintLayout footer, TextView footerTitle,
                                       TextView footerSubtitle, TextView footerAction, ImageView icon) {
        super(bindingComponent, rootView, localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.container = container;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.footer = footer;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.footerAction = footerAction;
        this.icon = icon;
    }

}
