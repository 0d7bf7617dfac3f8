/*
 * Binds an already inflated LinearLayout around a RecyclerView found by ViewIds.itemList. bind is
 * the only factory, and with a single child it throws directly instead of using a labelled block.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  public RecyclerListBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    final View root = rootView;

    final int idList = ViewIds.itemList;

    RecyclerView list = ViewBindings.findChildViewById(root, idList);
    if (list == null) {
      // The message uses the id's resource name, so a failure names the layout id rather than a
      // number.
      String missingId = rootView.getResources().getResourceName(idList);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new RecyclerListBinding2((LinearLayout) root, list);
  }
}
