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

import form.FormViewModel;
import homescreen2.HomeScreenViewModel;
import net.wellavik.launcher.presentation.homescreen.widget.Countdown;
import app.bradetro.EditProfileViewModel;

/**
 * Base for the form data binding; it only holds the views and the three model slots, and
 * subclasses decide how they are bound.
 */
public abstract class FormLayoutBinding extends androidx.databinding.ViewDataBinding
{
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final AppCompatButton submitButton;
    
    @NonNull
    public final Countdown countdown;
    
    @NonNull
    public final ImageView coverImage;
    
    @NonNull
    public final EditText firstNameInput;
    
    @NonNull
    public final EditText lastNameInput;
    
    @NonNull
    public final EditText emailInput;
    
    @NonNull
    public final EditText phoneInput;
    
    @NonNull
    public final RoundedImageView avatarImage;
    
    @NonNull
    public final Space topSpacer;
    @NonNull
    public final EditText noteInput;
    @NonNull
    public final FrameLayout photoFrame;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RoundedImageView bannerImage;
    @NonNull
    public final Space bottomSpacer;
    @NonNull
    public final EditText messageInput;
    @NonNull
    public final FrameLayout headerFrame;
    @NonNull
    public final FrameLayout footerFrame;
    @NonNull
    public final EditText extraInput;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    
    /**
     * The three model fields start null and are set separately, so a subclass must allow any of
     * them to be absent when it rebinds.
     */
    public EditProfileViewModel pageModel;
    
    public HomeScreenViewModel bannerModel;
    
    public FormViewModel viewModel;

    /**
     * Each argument is stored as given with no lookup or check, so the argument order must match
     * the field each view belongs to; swapping two views of the same type would compile but bind
     * the wrong view.
     */
    public FormLayoutBinding(final Object bindingComponent, final View view, final int localFieldCount, final ConstraintLayout rootLayout, final AppCompatButton submitButton, final Countdown countdown, final ImageView coverImage, final EditText firstNameInput, final EditText lastNameInput, final EditText emailInput, final EditText phoneInput, final RoundedImageView avatarImage, final Space topSpacer, final EditText noteInput, final FrameLayout photoFrame, final ScrollView scrollView, final RoundedImageView bannerImage, final Space bottomSpacer, final EditText messageInput, final FrameLayout headerFrame, final FrameLayout footerFrame, final EditText extraInput, final FrameLayout bottomFrame, final TextView titleText, final ImageView iconImage) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.countdown = countdown;
        this.coverImage = coverImage;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.avatarImage = avatarImage;
        this.topSpacer = topSpacer;
        this.noteInput = noteInput;
        this.photoFrame = photoFrame;
        this.scrollView = scrollView;
        this.bannerImage = bannerImage;
        this.bottomSpacer = bottomSpacer;
        this.messageInput = messageInput;
        this.headerFrame = headerFrame;
        this.footerFrame = footerFrame;
        this.extraInput = extraInput;
        this.bottomFrame = bottomFrame;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }
}
