/*
 * Holds direct references to the views of a card layout, among them three buttons, two rounded
 * images, spacers, a divider and a guideline, for data binding. The constructor hands the binding
 * component, root view and local field count to ViewDataBinding, then stores each view reference
 * unchanged. The view fields are final, while the HomeScreenViewModel field stays assignable, and
 * concrete subclasses must implement setState.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.databinding.ViewDataBinding;
import homescreen2.HomeScreenViewModel;

public abstract class CardBinding2 extends ViewDataBinding {
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatButton tertiaryButton;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final Space bottomSpacer;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View divider;

    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final Space endSpacer;

    /**
     * Not final, unlike the view fields; nothing in this class assigns it, so it stays null until
     * other code sets it.
     */
    public HomeScreenViewModel state;

    public CardBinding2(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline,
            ImageView image, Space spacer, AppCompatButton primaryButton, AppCompatButton secondaryButton,
            AppCompatButton tertiaryButton, RoundedImageView avatar, Space bottomSpacer, ImageView icon, View divider,
            RoundedImageView coverImage, Space endSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.image = image;
        this.spacer = spacer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.avatar = avatar;
        this.bottomSpacer = bottomSpacer;
        this.icon = icon;
        this.divider = divider;
        this.coverImage = coverImage;
        this.endSpacer = endSpacer;
    }

    /**
     * Abstract, so each concrete subclass decides how the model reaches the views.
     */
    public abstract void setState(HomeScreenViewModel state);
}
