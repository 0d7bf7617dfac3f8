/*
 * Holds the settings cell's root LinearLayout, its title TextView and its CompoundButton switch.
 * inflate always inflates without attaching, adds the root itself when asked, then hands off to
 * bind. bind looks up the two children by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for one settings cell: its title and the switch. */
public final class UserSettingCellBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull public final TextView title;

  @NonNull public final CompoundButton checkBox;

  private UserSettingCellBinding(@NonNull LinearLayout root, @NonNull TextView title,
      @NonNull CompoundButton checkBox) {
    this.root = root;
    this.title = title;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserSettingCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_setting_cell, parent, false);
    // attachToParent true requires a non-null parent, since the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSettingCellBinding bind(@NonNull View rootView) {
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    CompoundButton checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox);
    // If either child is missing, bind throws with the layout's name. A layout edit that drops or
    // renames one of these ids therefore fails here, at bind time.
    if (title == null || checkBox == null) {
      throw new NullPointerException("Missing required view in user_setting_cell");
    }
    // The cast expects the layout's root to be a LinearLayout. Any other root type throws
    // ClassCastException.
    return new UserSettingCellBinding((LinearLayout) rootView, title, checkBox);
  }
}
