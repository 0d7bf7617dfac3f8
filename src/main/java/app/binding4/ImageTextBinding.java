/*
 * Binds a row whose root is a ConstraintLayout with an arrow ImageView, a LinearLayout for title
 * and text, a title TextView and a plain View used as the top divider. bind resolves the four
 * children in order and throws a NullPointerException naming the first id it cannot find. Only
 * when all four exist does it cast the root and build the binding.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout layoutTitleAndText;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View dividerTopItem;

  public ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout layoutTitleAndText, @NonNull TextView titleTextView,
      @NonNull View dividerTopItem) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.layoutTitleAndText = layoutTitleAndText;
    this.titleTextView = titleTextView;
    this.dividerTopItem = dividerTopItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The field name does not follow the id name here: the lookup uses title_and_text_layout.
      id = ResourceIds.title_and_text_layout;
      LinearLayout layoutTitleAndText = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleAndText == null) {
        break missingId;
      }

      id = ResourceIds.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ResourceIds.divider_top_item;
      // The variable is typed as a plain View, so any view type with this id is accepted without a
      // cast failure.
      View dividerTopItem = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopItem == null) {
        break missingId;
      }

      return new ImageTextBinding((ConstraintLayout) rootView, arrow, layoutTitleAndText,
          titleTextView, dividerTopItem);
    }
    // id still holds the id of the failed lookup, because each break leaves the block before the
    // next assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
