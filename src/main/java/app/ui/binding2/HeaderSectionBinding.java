/*
 * Wraps the contact picker header layout, whose single view is both the root and the letter text,
 * so no child lookup is needed.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.wellavik.launcher.R;

/** ViewBinding class for a letter header of the contacts picker; the row is the letter's text view. */
public final class HeaderSectionBinding implements ViewBinding {
  @NonNull public final TextView root;

  @NonNull public final TextView letterTextView;

  private HeaderSectionBinding(@NonNull TextView root) {
    this.root = root;
    // Both fields point at the same TextView, so setting text on letterTextView changes the root
    // itself.
    this.letterTextView = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static HeaderSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the root of contact_picker_header to be a TextView.
    return new HeaderSectionBinding((TextView) root);
  }
}
