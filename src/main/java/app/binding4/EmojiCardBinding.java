/*
 * Binds a ConstraintLayout card holding two icons, a label, an inner ConstraintLayout and an
 * AppCompatTextView for emoji text. bind looks up the five children by id in declaration order and
 * builds the holder when all are present. Otherwise it throws a NullPointerException naming the
 * first id it missed.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

public final class EmojiCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextView label;

  /**
   * This inner layout is a separate descendant found by ViewIds.cardLayout, distinct from
   * rootView, which is the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView emojiText;

  public EmojiCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull TextView label, @NonNull ConstraintLayout layout,
      @NonNull AppCompatTextView emojiText) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.label = label;
    this.layout = layout;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiCardBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // A failed lookup breaks out with id left at that child's id; a missing secondIcon, say, skips
    // every later lookup and reports ViewIds.secondIcon below.
    missingId: {
      id = ViewIds.firstIcon;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ViewIds.secondIcon;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.cardLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.emojiText;
      AppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // ConstraintLayout but has every child present fails here with ClassCastException.
      return new EmojiCardBinding((ConstraintLayout) rootView, iconFirst, iconSecond, label, layout,
          emojiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
