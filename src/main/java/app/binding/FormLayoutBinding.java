/*
 * Declares the abstract data-binding base for a form layout. It holds final references to each
 * view the layout exposes, plus three public variable slots for a page model, a home screen view
 * model and a presenter. The constructor hands the binding component, root view and observed-field
 * count to ViewDataBinding and then stores each view reference. The binding logic and whatever
 * fills the variable slots are left to concrete subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import app.bradetro.EditProfileFragment;
import homescreen2.HomeScreenViewModel;
import net.wellavik.launcher.presentation.homescreen.widget.Countdown;
import app.bradetro.EditProfileViewModel;

public abstract class FormLayoutBinding extends androidx.databinding.ViewDataBinding
{
    /**
     * The view fields are final and set only by the constructor, so one binding instance always
     * refers to the same views.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final AppCompatButton coverButton;
    
    @NonNull
    public final Countdown countdown;
    
    @NonNull
    public final ImageView coverImage;
    
    @NonNull
    public final EditText weddingEndTimeInput;
    
    @NonNull
    public final EditText partnerNameInput;
    
    @NonNull
    public final EditText weddingStartTimeInput;
    
    @NonNull
    public final EditText ownerNameInput;
    
    @NonNull
    public final RoundedImageView partnerAvatar;
    
    @NonNull
    public final Space topSpacer;
    @NonNull
    public final EditText noteInput;
    @NonNull
    public final FrameLayout partnerGenderFrame;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RoundedImageView userAvatar;
    @NonNull
    public final Space bottomSpacer;
    @NonNull
    public final EditText messageInput;
    @NonNull
    public final FrameLayout ownerGenderFrame;
    @NonNull
    public final FrameLayout vendorFrame;
    @NonNull
    public final EditText weddingDateInput;
    @NonNull
    public final FrameLayout weddingDateFrame;
    @NonNull
    public final TextView vendorText;
    @NonNull
    public final ImageView privacyIcon;
    
    /**
     * The three variable slots are plain mutable fields, and nothing in this class calls
     * notifyPropertyChanged or requestRebind when they are assigned. Writing them directly does
     * not refresh any view.
     */
    public EditProfileViewModel pageModel;
    
    public HomeScreenViewModel viewModel;
    
    public EditProfileFragment presenter;

    public FormLayoutBinding(final Object bindingComponent, final View view, final int localFieldCount, final ConstraintLayout rootLayout, final AppCompatButton coverButton, final Countdown countdown, final ImageView coverImage, final EditText weddingEndTimeInput, final EditText partnerNameInput, final EditText weddingStartTimeInput, final EditText ownerNameInput, final RoundedImageView partnerAvatar, final Space topSpacer, final EditText noteInput, final FrameLayout partnerGenderFrame, final ScrollView scrollView, final RoundedImageView userAvatar, final Space bottomSpacer, final EditText messageInput, final FrameLayout ownerGenderFrame, final FrameLayout vendorFrame, final EditText weddingDateInput, final FrameLayout weddingDateFrame, final TextView vendorText, final ImageView privacyIcon) {
        // localFieldCount sizes the table ViewDataBinding uses to track observed fields, so a
        // subclass may only register local field IDs below it.
        super(bindingComponent, view, localFieldCount);
        // Each view is stored exactly as passed. The @NonNull on the fields is not enforced here,
        // so a null argument stays null.
        this.rootLayout = rootLayout;
        this.coverButton = coverButton;
        this.countdown = countdown;
        this.coverImage = coverImage;
        this.weddingEndTimeInput = weddingEndTimeInput;
        this.partnerNameInput = partnerNameInput;
        this.weddingStartTimeInput = weddingStartTimeInput;
        this.ownerNameInput = ownerNameInput;
        this.partnerAvatar = partnerAvatar;
        this.topSpacer = topSpacer;
        this.noteInput = noteInput;
        this.partnerGenderFrame = partnerGenderFrame;
        this.scrollView = scrollView;
        this.userAvatar = userAvatar;
        this.bottomSpacer = bottomSpacer;
        this.messageInput = messageInput;
        this.ownerGenderFrame = ownerGenderFrame;
        this.vendorFrame = vendorFrame;
        this.weddingDateInput = weddingDateInput;
        this.weddingDateFrame = weddingDateFrame;
        this.vendorText = vendorText;
        this.privacyIcon = privacyIcon;
    }
}
