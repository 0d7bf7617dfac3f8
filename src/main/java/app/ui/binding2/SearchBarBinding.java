/*
 * Binds the contact picker row layout: bind finds the name text, the square check view and the
 * bottom separator under the root. inflate creates the row, optionally adds it to parent and hands
 * it to bind, so both paths end in the same checks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;
import net.wellavik.planner.ui.views.check.SquareCheckView;

/** ViewBinding class for a contact row of the contacts picker: the name, its check and the separator below. */
public final class SearchBarBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final TextView nameTextView;

  @NonNull public final SquareCheckView checkView;

  @NonNull public final View bottomSeparator;

  private SearchBarBinding(@NonNull View root, @NonNull TextView nameTextView, @NonNull SquareCheckView checkView, @NonNull View bottomSeparator) {
    this.root = root;
    this.nameTextView = nameTextView;
    this.checkView = checkView;
    this.bottomSeparator = bottomSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the row for parent without
    // adding it. parent may be null only when attachToParent is false, since true adds the row to
    // it.
    View root = inflater.inflate(R.layout.contact_picker_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    TextView nameTextView = ViewBindings.findChildViewById(rootView, R.id.nameTextView);
    SquareCheckView checkView = ViewBindings.findChildViewById(rootView, R.id.checkView);
    View bottomSeparator = ViewBindings.findChildViewById(rootView, R.id.bottomSeparator);
    // All three lookups happen first; if any is null, the thrown message names the layout, not the
    // missing id.
    if (nameTextView == null || checkView == null || bottomSeparator == null) {
      throw new NullPointerException("Missing required view in contact_picker_row");
    }
    return new SearchBarBinding(rootView, nameTextView, checkView, bottomSeparator);
  }
}
