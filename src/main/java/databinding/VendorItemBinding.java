/*
 * Binds vendor_item, one vendor row, to typed fields for its name and location texts. inflate
 * builds the row and passes its root to bind, which finds both texts by id under it. getRoot
 * returns the stored root for the caller to place.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.TextView;

import net.wellavik.launcher.R;

/** ViewBinding class for a vendor row of the vendor search: name and location. */
public final class VendorItemBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final TextView nameText;

  @NonNull public final TextView locationText;

  private VendorItemBinding(@NonNull View root, @NonNull TextView nameText, @NonNull TextView locationText) {
    this.root = root;
    this.nameText = nameText;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static VendorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vendor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorItemBinding bind(@NonNull View rootView) {
    TextView nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
    TextView locationText = ViewBindings.findChildViewById(rootView, R.id.locationText);
    // Both texts are required; if either is missing, a NullPointerException naming the layout is
    // thrown instead of a binding being built.
    if (nameText == null || locationText == null) {
      throw new NullPointerException("Missing required view in vendor_item");
    }
    return new VendorItemBinding(rootView, nameText, locationText);
  }
}
