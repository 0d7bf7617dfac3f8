/*
 * Binds one tool item: a LinearLayout root holding an icon and a name, found by ID. inflate
 * creates the item, optionally adds it to the parent and passes it to bind. bind throws if either
 * child is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import res.ResourceIds;

/**
 * Binding for one planning tool of the tools sheet: its icon over its name.
 */
public final class ToolItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView toolIcon;

  @NonNull
  public final TextView toolName;

  public ToolItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolIcon,
      @NonNull TextView toolName) {
    this.rootView = rootView;
    this.toolIcon = toolIcon;
    this.toolName = toolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the item layout parameters generated by
    // that parent without adding it yet. The add happens below only when asked, and parent must
    // not be null in that case.
    View root = inflater.inflate(LayoutIds.toolsToolItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolItemBinding bind(@NonNull View rootView) {
    int id = ResourceIds.toolIcon;
    ImageView toolIcon = ViewBindings.findChildViewById(rootView, id);
    if (toolIcon != null) {
      // id is moved forward before each lookup, so the exception names whichever view was missing.
      // It is toolIcon when the first lookup fails and toolName when only the second does.
      id = ResourceIds.toolName;
      TextView toolName = ViewBindings.findChildViewById(rootView, id);
      if (toolName != null) {
        return new ToolItemBinding((LinearLayout) rootView, toolIcon, toolName);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
