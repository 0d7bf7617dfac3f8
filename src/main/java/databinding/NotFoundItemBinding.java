/*
 * Binds not_found_item to typed fields for its message text and action view. inflate builds the
 * row and passes its root to bind, which finds both views by id. The root is stored as given, and
 * getRoot returns it for the caller to place.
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

/** ViewBinding class for the vendor search's last row: the not-found message and its action. */
public final class NotFoundItemBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final TextView messageText;

  @NonNull public final TextView actionButton;

  private NotFoundItemBinding(@NonNull View root, @NonNull TextView messageText, @NonNull TextView actionButton) {
    this.root = root;
    this.messageText = messageText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static NotFoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent gives only layout params; a true flag adds the root to
    // the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.not_found_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotFoundItemBinding bind(@NonNull View rootView) {
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
    TextView actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
    // Both views are required; a missing one throws NullPointerException naming the layout, before
    // any binding exists.
    if (messageText == null || actionButton == null) {
      throw new NullPointerException("Missing required view in not_found_item");
    }
    return new NotFoundItemBinding(rootView, messageText, actionButton);
  }
}
