/*
 * Binds an already inflated ConstraintLayout root to a GPLink, a TextView and a ViewStub. Callers
 * pass that root to bind, which checks each child before building the binding.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GPLink link;

  @NonNull
  public final TextView text;

  /**
   * After inflation the ViewStub is no longer in the hierarchy, but this reference still points to
   * the stub object.
   */
  @NonNull
  public final ViewStub stub;

  public LinkBinding(@NonNull ConstraintLayout rootView, @NonNull GPLink link,
      @NonNull TextView text, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.link = link;
    this.text = text;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The link is found under ViewIds.action, the same ID that ButtonListBinding casts to GPButton,
   * so the cast type decides which layout's root fits here. The lookups run action, text, stub,
   * and the first absent ID throws a NullPointerException naming it.
   */
  @NonNull
  public static LinkBinding bind(@NonNull View rootView) {
    int id;
    id = ViewIds.action;
    GPLink link = (GPLink) ViewBindings.findChildViewById(rootView, id);
    if (link == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.text;
    TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.stub;
    ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
    if (stub == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    return new LinkBinding((ConstraintLayout) rootView, link, text, stub);
  }
}
