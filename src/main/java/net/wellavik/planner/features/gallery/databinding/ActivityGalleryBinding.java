/*
 * Binds the gallery screen's layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up the top bar, pager, actions container and two buttons by id and stores them
 * with the root.
 */
package net.wellavik.planner.features.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.viewpager2.widget.ViewPager2;
import net.wellavik.planner.features.gallery.views.GalleryTopBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for the gallery screen: its top bar, the pages and the actions bar (web and phone buttons). */
public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull private final View root;
  @NonNull public final GalleryTopBarView topBar;
  @NonNull public final ViewPager2 viewPager;
  @NonNull public final View actionsContainer;
  @NonNull public final Button webButton;
  @NonNull public final Button phoneButton;

  private ActivityGalleryBinding(@NonNull View root, GalleryTopBarView topBar, ViewPager2 viewPager, View actionsContainer, Button webButton, Button phoneButton) {
    this.root = root;
    this.topBar = topBar;
    this.viewPager = viewPager;
    this.actionsContainer = actionsContainer;
    this.webButton = webButton;
    this.phoneButton = phoneButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches, so the parent is null and the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets the parent supply layout params; the view is added by
    // hand afterwards only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      // An attachToParent of true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView's descendants by id, and all five run before any check.
    GalleryTopBarView topBar = ViewBindings.findChildViewById(rootView, R.id.topBar);
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
    View actionsContainer = ViewBindings.findChildViewById(rootView, R.id.actionsContainer);
    Button webButton = ViewBindings.findChildViewById(rootView, R.id.webButton);
    Button phoneButton = ViewBindings.findChildViewById(rootView, R.id.phoneButton);
    // Any one missing view fails the whole bind, and the message names the layout, not the id that
    // was absent.
    if (topBar == null || viewPager == null || actionsContainer == null || webButton == null || phoneButton == null) {
      throw new NullPointerException("Missing required view in activity_gallery");
    }
    return new ActivityGalleryBinding(rootView, topBar, viewPager, actionsContainer, webButton, phoneButton);
  }
}
