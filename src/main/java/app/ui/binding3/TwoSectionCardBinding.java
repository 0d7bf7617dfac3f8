/*
 * Binds a two-section card in a frame: a link, a card, two nested title and subtitle sections, and
 * an image. inflate creates the layout and calls bind. bind finds each child in order and wraps
 * the two section views in TitleSubtitleBinding objects, so their own children are checked too. A
 * failure at either level throws, so a returned binding is complete down to the nested text views.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class TwoSectionCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GPLink link;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TitleSubtitleBinding firstSection;

  @NonNull
  public final TitleSubtitleBinding secondSection;

  @NonNull
  public final ImageView image;

  public TwoSectionCardBinding(@NonNull FrameLayout rootView, @NonNull GPLink link,
      @NonNull MaterialCardView card, @NonNull TitleSubtitleBinding firstSection,
      @NonNull TitleSubtitleBinding secondSection, @NonNull ImageView image) {
    this.rootView = rootView;
    this.link = link;
    this.card = card;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoSectionCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params apply. The view is attached only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.twoSectionCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoSectionCardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.link;
      GPLink link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // The card field is bound to ViewIds.container and must be a MaterialCardView here. The same
      // id is typed as a LinearLayout in other bindings of this package.
      id = ViewIds.container;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.firstSection;
      // The section is fetched as a plain View because TitleSubtitleBinding.bind takes a View and
      // checks its own type and children.
      View firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }
      // The nested bind throws its own exception when a title or subtitle is missing. That error
      // names the inner id, not ViewIds.firstSection, and id here is left unchanged.
      TitleSubtitleBinding binding_firstSection = TitleSubtitleBinding.bind(firstSection);

      id = ViewIds.secondSection;
      View secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }
      // The second section goes through the same nested check. Both sections use the same inner
      // ids, and each lookup is limited to its own section view.
      TitleSubtitleBinding binding_secondSection = TitleSubtitleBinding.bind(secondSection);

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new TwoSectionCardBinding((FrameLayout) rootView, link, card, binding_firstSection,
          binding_secondSection, image);
    }
    // Only a break from this method reaches here; failures inside the nested section binds throw
    // before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
