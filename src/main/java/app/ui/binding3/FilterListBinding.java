/*
 * Binds a list screen whose root is a frame holding a header, a filter bar, a recycler list, an
 * action button and a title. inflate creates the layout and calls bind, and bind resolves the five
 * children one by one in a fixed order. The first child not found ends the lookup with an
 * exception that carries that child's resource name, so callers either get every view or none.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FilterListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final GPFilterBarView filterBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final GPButton button;

  @NonNull
  public final TextView title;

  public FilterListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout header,
      @NonNull GPFilterBarView filterBar, @NonNull RecyclerView list, @NonNull GPButton button,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.filterBar = filterBar;
    this.list = list;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root stays detached and the caller adds it later; with true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutIds.filterList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The header field is bound to ViewIds.container, which must resolve to a LinearLayout. The
      // generic lookup returns whatever type the variable asks for, so a view of another type
      // under this id throws ClassCastException at this assignment.
      id = ViewIds.container;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.filterBar;
      GPFilterBarView filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // button comes from ViewIds.actionButton and title from ViewIds.filterTitle, so the field
      // names differ from the ids in the layout.
      id = ViewIds.actionButton;
      GPButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.filterTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new FilterListBinding((FrameLayout) rootView, header, filterBar, list, button, title);
    }
    // Reached only by a break, after which id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
