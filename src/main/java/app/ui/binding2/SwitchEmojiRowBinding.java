/*
 * Binds a LinearLayout row made of a SwitchCompat, an AppCompatTextView and a divider view.
 * inflate builds it from LayoutIds.switchEmojiRow and passes the root to bind. bind looks up the
 * switch, the text and the divider in that order, returns the binding when all three exist, and
 * otherwise throws with the resource name of the first id not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class SwitchEmojiRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final AppCompatTextView emojiTextView;

  /**
   * Holds the view found under ViewIds.switchEmojiDivider, which the constructor receives as
   * dividerView.
   */
  @NonNull
  public final View vFormSwitcherSeparator;

  public SwitchEmojiRowBinding(@NonNull LinearLayout root, @NonNull SwitchCompat switchView,
      @NonNull AppCompatTextView emojiTextView, @NonNull View dividerView) {
    this.root = root;
    this.switchView = switchView;
    this.emojiTextView = emojiTextView;
    this.vFormSwitcherSeparator = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchEmojiRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps parent's layout parameters while leaving attaching to addView; a
    // null parent works only when attachToParent is false.
    View root = inflater.inflate(LayoutIds.switchEmojiRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchEmojiRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.emojiRowSwitch;
      // The generic lookup casts to SwitchCompat on assignment, so a view of another class under
      // this id throws ClassCastException rather than the missing-view error.
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = ViewIds.switchEmojiText;
      AppCompatTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = ViewIds.switchEmojiDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new SwitchEmojiRowBinding((LinearLayout) rootView, switchView, emojiTextView,
          dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
