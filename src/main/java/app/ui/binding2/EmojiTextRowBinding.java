/*
 * Binds a LinearLayout row holding an AppCompatTextView and a divider view. inflate builds it from
 * LayoutIds.emojiTextRow and hands the root to bind. bind looks up ViewIds.emojiText, then
 * ViewIds.emojiTextDivider, and throws for the first one not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class EmojiTextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView emojiTextView;

  /**
   * Holds the view found under ViewIds.emojiTextDivider, which the constructor receives as
   * dividerView.
   */
  @NonNull
  public final View vSeparator;

  public EmojiTextRowBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView emojiTextView, @NonNull View dividerView) {
    this.root = root;
    this.emojiTextView = emojiTextView;
    this.vSeparator = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmojiTextRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; the view is attached by addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.emojiTextRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiTextRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.emojiText;
      AppCompatTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = ViewIds.emojiTextDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new EmojiTextRowBinding((LinearLayout) rootView, emojiTextView, dividerView);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, in which
    // case that exception is thrown in place of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
