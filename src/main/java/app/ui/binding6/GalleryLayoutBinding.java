/*
 * Holds typed references to five child views of the gallery layout, under a ConstraintLayout root.
 * inflate inflates without attaching, adds the view to parent only on request, then binds. bind
 * looks views up in a fixed order: group_section, action_button, close_button, top_bar,
 * view_pager. Each lookup runs only if the one before it found its view. A failure leaves id on
 * the missing view, and that view is named in a NullPointerException.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import net.wellavik.planner.features.gallery.views.GalleryTopBarView;

import sc0.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Group groupSection;

  @NonNull
  public final GalleryTopBarView topBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The parameter order puts groupSection before actionButton, which differs from the order of the
   * field declarations, so callers must follow this signature.
   */
  public GalleryLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupSection,
      @NonNull MaterialButton actionButton, @NonNull ImageButton closeButton,
      @NonNull GalleryTopBarView topBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.groupSection = groupSection;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means the null parent is never reached by parent.addView, so the view is
    // created but not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.group_section;
      Group groupSection = ViewBindings.findChildViewById(rootView, id);
      if (groupSection != null) {
        id = R.id.action_button;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
          id = R.id.close_button;
          ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
          if (closeButton != null) {
            id = R.id.top_bar;
            GalleryTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar != null) {
              id = R.id.view_pager;
              ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
              if (viewPager != null) {
                // Reached only when all five lookups succeeded; the root must be a
                // ConstraintLayout or the cast throws.
                return new GalleryLayoutBinding((ConstraintLayout) rootView, groupSection,
                    actionButton, closeButton, topBar, viewPager);
              }
            }
          }
        }
      }
      // Reached only when one of the nested checks failed. Example: if close_button is missing, id
      // is the close_button id and top_bar and view_pager are never looked up.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
