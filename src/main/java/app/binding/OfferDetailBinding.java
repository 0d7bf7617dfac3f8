/*
 * Declares the fourteen views of an offer detail screen as final fields, with a mutable home
 * screen view model and an abstract method for binding one. The constructor forwards the root and
 * local field count to ViewDataBinding and stores each view in its field. The view model's effect
 * on the views is left entirely to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import homescreen2.HomeScreenViewModel;

public abstract class OfferDetailBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View overlay;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final RoundedImageView thumbnail;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * Nothing here assigns this field; any assignment happens in a subclass.
     */
    public HomeScreenViewModel viewModel;

    /**
     * Views arrive in the same order as the fields. Swapping two arguments of the same type, such
     * as the ImageViews or ConstraintLayouts, still compiles but stores the wrong view.
     */
    public OfferDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout contentLayout,
            View overlay,
            NestedScrollView scrollView,
            TextView titleText,
            ImageView logoImage,
            ImageView bannerImage,
            TextView subtitleText,
            ConstraintLayout footerLayout,
            RoundedImageView thumbnail,
            RecyclerView itemList,
            ImageView closeButton,
            ImageView shareButton,
            RoundedImageView avatar,
            RelativeLayout headerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.overlay = overlay;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.bannerImage = bannerImage;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.thumbnail = thumbnail;
        this.itemList = itemList;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.avatar = avatar;
        this.headerLayout = headerLayout;
    }

    /**
     * Abstract, with a nullable parameter, so each implementation must accept null.
     */
    public abstract void bindViewModel(@Nullable final HomeScreenViewModel model);
}
