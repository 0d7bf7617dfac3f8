/*
 * Binds an icon-text row: a LinearLayout root holding an icon, a label and a value. It has no
 * inflate method. CardListItemBinding and HtmlCardBinding call bind on a footer view they have
 * already found. bind checks the three children in order and throws with the resource name of the
 * first one that is absent.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final TextView label;

  @NonNull public final AppCompatTextView value;

  public IconTextBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull TextView label, @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // These are the footer-prefixed ids, so this row binds only where its children carry them.
      id = ViewIds.footerIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.footerLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.footerValue;
      AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a LinearLayout. Any other type throws
      // ClassCastException after all three children were found.
      return new IconTextBinding((LinearLayout) rootView, icon, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
