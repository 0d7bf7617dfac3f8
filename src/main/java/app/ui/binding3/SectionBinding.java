/*
 * Binds the section layout's FrameLayout root together with its content LinearLayout, title text
 * and RecyclerView. inflate creates the layout and calls bind. bind checks each child in turn and
 * throws as soon as one is missing, so every field of a built binding holds a found view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Section card: a title over a horizontal list, inside the content the skeleton swaps with its
 * loading card.
 */
public final class SectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recyclerView;

  public SectionBinding(@NonNull FrameLayout root, @NonNull LinearLayout content,
      @NonNull TextView title, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.content = content;
    this.title = title;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order content, title, recyclerView. Each failure throws right away
    // with that id's resource name, so only the first missing view is reported.
    id = ViewIds.content;
    LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.title;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.recyclerView;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The root must be a FrameLayout for this cast, or it throws ClassCastException.
    return new SectionBinding((FrameLayout) rootView, content, title, recyclerView);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The section is inflated against parent without attaching and added only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
