/*
 * Declares the abstract data-binding base for a card with a cover image, a details area, a list
 * and a title, plus a home screen view model slot. PhotoCardBinding extends it and supplies the
 * binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import homescreen2.HomeScreenViewModel;

public abstract class ListCardBinding extends androidx.databinding.ViewDataBinding
{
    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final RelativeLayout detailsLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    public HomeScreenViewModel viewModel;

    public ListCardBinding(final Object bindingComponent, final View view, final int localFieldCount, final RoundedImageView coverImage, final RelativeLayout detailsLayout, final RecyclerView recyclerView, final TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.coverImage = coverImage;
        this.detailsLayout = detailsLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
    
    /**
     * Implementations store the model and schedule a rebind. PhotoCardBinding also sets its
     * view-model dirty bit and notifies observers of the viewModel property.
     */
    public abstract void setViewModel(final HomeScreenViewModel viewModel);
}
