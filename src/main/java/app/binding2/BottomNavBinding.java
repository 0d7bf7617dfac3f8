/*
 * Binds an already inflated bottom navigation layout to typed fields for its title and subtitle
 * texts, navigation bar, bubble text, frame, two floating buttons, header, avatar image and tabs.
 * There is no inflate method here: callers pass an existing view to bind, which
 * SlidingPanelBinding does with its bottomBar child. bind looks up ten children in a fixed order
 * among the descendants of the given root. It throws a NullPointerException naming the first id
 * not found, or returns a binding that holds all ten.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomNavBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final BubbleTextView bubbleText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton secondaryFab;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TabLayout tabs;

  /**
   * Assigns the views as passed; only bind ensures that none of them is null.
   */
  public BottomNavBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull BottomNavigationView bottomNav, @NonNull BubbleTextView bubbleText,
      @NonNull FrameLayout frameContainer, @NonNull FloatingActionButton fab,
      @NonNull FloatingActionButton secondaryFab, @NonNull TextView subtitleText,
      @NonNull RelativeLayout headerLayout, @NonNull RoundedImageView avatarImage,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.bottomNav = bottomNav;
    this.bubbleText = bubbleText;
    this.frameContainer = frameContainer;
    this.fab = fab;
    this.secondaryFab = secondaryFab;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.avatarImage = avatarImage;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView is the nested layout's own root, so lookups stay inside that subtree, and it must be
   * a ConstraintLayout for the cast at the end to succeed.
   */
  @NonNull
  public static BottomNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Several fields come from nav-prefixed ids: titleText from navTitleText here, and likewise
      // frameContainer, subtitleText and tabs further down. Keep these pairs matched when renaming
      // ids.
      id = ResourceIds.navTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // Each step sets id first so that a break leaves the failing id for the error message.
      id = ResourceIds.bubbleText;
      BubbleTextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = ResourceIds.navFrameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.secondaryFab;
      FloatingActionButton secondaryFab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }

      id = ResourceIds.navSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The tabs field is read from navTabs, which keeps it distinct from any tabs id in the
      // enclosing layout.
      id = ResourceIds.navTabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new BottomNavBinding((ConstraintLayout) rootView, titleText, bottomNav, bubbleText,
          frameContainer, fab, secondaryFab, subtitleText, headerLayout, avatarImage, tabs);
    }
    // Reached only through a break, and converts the last assigned id into its resource name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
