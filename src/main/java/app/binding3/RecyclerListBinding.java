/*
 * Binds a LinearLayout root holding a label, an item list and a footer. bind takes an already
 * inflated root, finds label, item_list and footer in that order, and throws naming the first
 * missing id.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import checklist.R;

/** ViewBinding with two TextViews and a RecyclerView. */
public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root into both fields.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView footer;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView label;

  public RecyclerListBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull LinearLayout container, @NonNull RecyclerView itemList, @NonNull TextView footer) {
    this.rootView = rootView;
    this.label = label;
    this.container = container;
    this.itemList = itemList;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a LinearLayout throws ClassCastException
      // only after label was found; if label is missing, the NullPointerException comes first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new RecyclerListBinding((LinearLayout) rootView, label, container, itemList, footer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
