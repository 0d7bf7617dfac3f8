/*
 * Binds the listPanel layout, rooted in a FrameLayout, to an action button, a LinearLayout
 * container, a message text, a RecyclerView, and two included sub-layouts wrapped as
 * AvatarFrameBinding and LoadingCardBinding. inflate creates the layout and hands its root to
 * bind. bind finds each child by ID and throws on the first one that is missing, so a constructed
 * binding has every field set.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GPButton button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AvatarFrameBinding header;

  @NonNull
  public final TextView text;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoadingCardBinding panel;

  public ListPanelBinding(@NonNull FrameLayout rootView, @NonNull GPButton button,
      @NonNull LinearLayout container, @NonNull AvatarFrameBinding header, @NonNull TextView text,
      @NonNull RecyclerView list, @NonNull LoadingCardBinding panel) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.header = header;
    this.text = text;
    this.list = list;
    this.panel = panel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Field names differ from the IDs: button comes from actionButton, header from avatarFrame, text
   * from message, list from recyclerView and panel from loadingCard. The lookups run in that
   * order, with container second. The first absent ID throws a NullPointerException carrying its
   * resource name.
   */
  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    int id;
    id = ViewIds.actionButton;
    GPButton button = (GPButton) ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.container;
    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.avatarFrame;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The avatarFrame view is an included layout's root, and AvatarFrameBinding.bind handles its
    // children; any exception from it propagates out of this bind.
    AvatarFrameBinding headerBinding = AvatarFrameBinding.bind(header);
    id = ViewIds.message;
    TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.recyclerView;
    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.loadingCard;
    View panel = ViewBindings.findChildViewById(rootView, id);
    if (panel == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The loadingCard root is wrapped the same way, so an exception from LoadingCardBinding.bind
    // ends this bind as well.
    LoadingCardBinding panelBinding = LoadingCardBinding.bind(panel);

    return new ListPanelBinding((FrameLayout) rootView, button, container, headerBinding, text,
        list, panelBinding);
  }

  /**
   * The layout is inflated against the parent without attaching, so the root gets that parent's
   * layout parameters. It is added to the parent only when attachToParent is true, and a null
   * parent then makes addView throw.
   */
  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.listPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
