/*
 * Binds a card layout whose root is a MaterialCardView containing a GPLink, an image, a progress
 * bar and a title. bind resolves the four children in order, and at the first one absent it throws
 * a NullPointerException with that id's resource name. Otherwise it casts the root and builds the
 * binding.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import resources.ResourceIds;

public final class LinkCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * This field is filled from the card_link id, not from the link id used in LinkBinding.
   */
  @NonNull
  public final GPLink link;

  @NonNull
  public final ImageView linkImage;

  @NonNull
  public final ProgressBar linkProgressBar;

  @NonNull
  public final TextView linkTitle;

  public LinkCardBinding(@NonNull MaterialCardView rootView, @NonNull GPLink link,
      @NonNull ImageView linkImage, @NonNull ProgressBar linkProgressBar,
      @NonNull TextView linkTitle) {
    this.rootView = rootView;
    this.link = link;
    this.linkImage = linkImage;
    this.linkProgressBar = linkProgressBar;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.card_link;
      // The lookup order decides which id is reported when several are missing. With link_image
      // and link_title both absent, the message names link_image, because the block is left at the
      // first failure.
      GPLink link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = ResourceIds.link_image;
      ImageView linkImage = ViewBindings.findChildViewById(rootView, id);
      if (linkImage == null) {
        break missingId;
      }

      id = ResourceIds.link_progress_bar;
      ProgressBar linkProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linkProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.link_title;
      TextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type shows up only after all four children are
      // found.
      return new LinkCardBinding((MaterialCardView) rootView, link, linkImage, linkProgressBar,
          linkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
