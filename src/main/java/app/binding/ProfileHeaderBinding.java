/*
 * Abstract data binding for a profile header layout, holding its two image views, a rounded image,
 * a container, a toolbar and two text views. It also declares two variables typed by two different
 * HomeScreenViewModel classes from separate packages. Concrete subclasses must implement both
 * setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.databinding.ViewDataBinding;
import app.homescreen.HomeScreenViewModel;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    // fields
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final RoundedImageView roundedImage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView subtitleView;

    /**
     * localFieldCount tells the runtime how many observable local fields the subclass registers;
     * the view arguments come from the subclass's resolved bindings.
     */
    public ProfileHeaderBinding(Object boundComponent, View root, int localFieldCount
        , ImageView avatarImage
        , ImageView coverImage
        , RoundedImageView roundedImage
        , ConstraintLayout container
        , Toolbar toolbar
        , TextView nameView
        , TextView subtitleView
        ) {
            super(boundComponent, root, localFieldCount);
            this.avatarImage = avatarImage;
            this.coverImage = coverImage;
            this.roundedImage = roundedImage;
            this.container = container;
            this.toolbar = toolbar;
            this.nameView = nameView;
            this.subtitleView = subtitleView;
    }
    // variables
    public HomeScreenViewModel toolsViewModel;
    public homescreen2.HomeScreenViewModel viewModel;

// setters
    public abstract void setFirstViewModel(HomeScreenViewModel viewModel);
    public abstract void setSecondViewModel(homescreen2.HomeScreenViewModel viewModel);
}
