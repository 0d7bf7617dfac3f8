/*
 * Gives typed access to a city row's two text views and its divider. inflate builds
 * R.layout.item_city and passes the root to bind. bind finds description, then regionDescription,
 * then divider beneath that root, and builds the binding only when all three exist. Otherwise it
 * throws a NullPointerException naming the first id that was missing.
 */
package app.citysearch2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for one city row: the city, its region and the divider below. */
public final class ItemCityBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final TextView description;

  @NonNull public final TextView regionDescription;

  @NonNull public final View divider;

  private ItemCityBinding(@NonNull View root, @NonNull TextView description,
      @NonNull TextView regionDescription, @NonNull View divider) {
    this.root = root;
    this.description = description;
    this.regionDescription = regionDescription;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added afterwards, so bind always gets the row's own root.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityBinding bind(@NonNull View rootView) {
    // The lookups run in field order, and id is overwritten just before each one. A failure
    // therefore leaves id on the view not found; if regionDescription is absent, the divider
    // lookup never runs.
    int id = R.id.description;
    TextView description = ViewBindings.findChildViewById(rootView, id);
    if (description != null) {
      id = R.id.regionDescription;
      TextView regionDescription = ViewBindings.findChildViewById(rootView, id);
      if (regionDescription != null) {
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
          return new ItemCityBinding(rootView, description, regionDescription, divider);
        }
      }
    }
    // The message carries the resource name of the missing id, so a layout lacking its divider
    // reports that view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
