/*
 * Binds item_single_button, a layout whose root is itself the button, so the single field doubles
 * as the binding's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.wellavik.launcher.R;

/** ViewBinding class for the vendor reviews layer's write-a-review button. */
public final class ItemSingleButtonBinding implements ViewBinding {
  @NonNull public final Button singleBtn;

  private ItemSingleButtonBinding(@NonNull Button singleBtn) {
    this.singleBtn = singleBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return singleBtn;
  }

  @NonNull
  public static ItemSingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_single_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleButtonBinding bind(@NonNull View rootView) {
    // No id lookup is made: rootView is cast directly, so a view that isn't a Button throws
    // ClassCastException rather than the missing-view error.
    return new ItemSingleButtonBinding((Button) rootView);
  }
}
