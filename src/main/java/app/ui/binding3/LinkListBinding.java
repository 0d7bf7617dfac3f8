/*
 * Binds an already inflated ConstraintLayout root to a Barrier, title, subtitle and caption texts,
 * two GPLinks and a ViewStub. bind checks all seven children in order. It builds the binding only
 * when each child is present and matches its cast type.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinkListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that aligns to the outer edge of the views it
   * references; here it is held like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final GPLink primaryLink;

  @NonNull
  public final GPLink secondaryLink;

  @NonNull
  public final TextView caption;

  /**
   * After inflation this still refers to the ViewStub itself rather than to the view that replaced
   * it.
   */
  @NonNull
  public final ViewStub stub;

  public LinkListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull GPLink primaryLink,
      @NonNull GPLink secondaryLink, @NonNull TextView caption, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.title = title;
    this.subtitle = subtitle;
    this.primaryLink = primaryLink;
    this.secondaryLink = secondaryLink;
    this.caption = caption;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The subtitle is found under ViewIds.text, while the title uses ViewIds.title. Swapping those
   * two IDs in the layout would swap which text each field receives, and no error would be raised.
   * The lookup order is barrier, title, text, primaryLink, secondaryLink, caption, stub, and the
   * first absent one throws.
   */
  @NonNull
  public static LinkListBinding bind(@NonNull View rootView) {
    int id;
    id = ViewIds.barrier;
    Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
    if (barrier == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.title;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.text;
    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.primaryLink;
    GPLink primaryLink = (GPLink) ViewBindings.findChildViewById(rootView, id);
    if (primaryLink == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.secondaryLink;
    GPLink secondaryLink = (GPLink) ViewBindings.findChildViewById(rootView, id);
    if (secondaryLink == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.caption;
    TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (caption == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.stub;
    ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
    if (stub == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new LinkListBinding((ConstraintLayout) rootView, barrier, title, subtitle, primaryLink,
        secondaryLink, caption, stub);
  }
}
