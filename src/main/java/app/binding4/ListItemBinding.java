/*
 * Binds a list item layout of ten child views: three LinearLayouts, three image views, three title
 * TextViews and one AppCompatTextView. bind looks each id up in a fixed order, leaves the labelled
 * block at the first one not found, and throws a NullPointerException naming it, so the binding is
 * built only when all ten exist. The root is kept as a plain View and never cast, so its own type
 * is not checked.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

public final class ListItemBinding implements ViewBinding {
  /**
   * Because this is typed as View, getRoot returns View rather than a specific layout class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout cacheLayout;

  @NonNull
  public final LinearLayout layoutNoImage;

  @NonNull
  public final LinearLayout layoutTitleAndText;

  /**
   * An AppCompatImageView is required for this field and for listItemImageAtEnd, while
   * listItemImage1 accepts any ImageView.
   */
  @NonNull
  public final AppCompatImageView listItemImage;

  @NonNull
  public final ImageView listItemImage1;

  @NonNull
  public final AppCompatImageView listItemImageAtEnd;

  @NonNull
  public final TextView listItemTitle;

  @NonNull
  public final TextView listItemTitle1;

  @NonNull
  public final TextView listItemTitle2;

  @NonNull
  public final AppCompatTextView supportEmojiTextview;

  /**
   * An instance from bind has every field non-null; calling the constructor directly relies only
   * on the annotations.
   */
  public ListItemBinding(@NonNull View rootView, @NonNull LinearLayout cacheLayout,
      @NonNull LinearLayout layoutNoImage, @NonNull LinearLayout layoutTitleAndText,
      @NonNull AppCompatImageView listItemImage, @NonNull ImageView listItemImage1,
      @NonNull AppCompatImageView listItemImageAtEnd, @NonNull TextView listItemTitle,
      @NonNull TextView listItemTitle1, @NonNull TextView listItemTitle2,
      @NonNull AppCompatTextView supportEmojiTextview) {
    this.rootView = rootView;
    this.cacheLayout = cacheLayout;
    this.layoutNoImage = layoutNoImage;
    this.layoutTitleAndText = layoutTitleAndText;
    this.listItemImage = listItemImage;
    this.listItemImage1 = listItemImage1;
    this.listItemImageAtEnd = listItemImageAtEnd;
    this.listItemTitle = listItemTitle;
    this.listItemTitle1 = listItemTitle1;
    this.listItemTitle2 = listItemTitle2;
    this.supportEmojiTextview = supportEmojiTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    // The block acts as the single exit for failures. Each null result breaks out with id holding
    // the failed id, and the block ends in a return, so the code after it runs only when a view is
    // missing.
    missingId: {
      id = ResourceIds.cache_layout;
      LinearLayout cacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (cacheLayout == null) {
        break missingId;
      }

      id = ResourceIds.layout_no_image;
      LinearLayout layoutNoImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoImage == null) {
        break missingId;
      }

      id = ResourceIds.layout_title_and_text;
      LinearLayout layoutTitleAndText = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleAndText == null) {
        break missingId;
      }

      id = ResourceIds.list_item_image;
      AppCompatImageView listItemImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemImage == null) {
        break missingId;
      }

      // list_item_image1 is a separate id from list_item_image, and both must exist in the same
      // layout.
      id = ResourceIds.list_item_image1;
      ImageView listItemImage1 = ViewBindings.findChildViewById(rootView, id);
      if (listItemImage1 == null) {
        break missingId;
      }

      id = ResourceIds.list_item_image_at_end;
      AppCompatImageView listItemImageAtEnd = ViewBindings.findChildViewById(rootView, id);
      if (listItemImageAtEnd == null) {
        break missingId;
      }

      id = ResourceIds.list_item_title;
      TextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      id = ResourceIds.list_item_title1;
      TextView listItemTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle1 == null) {
        break missingId;
      }

      id = ResourceIds.list_item_title2;
      TextView listItemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle2 == null) {
        break missingId;
      }

      // An AppCompatTextView is required here, so a layout using a plain TextView for this id
      // fails with ClassCastException on assignment.
      id = ResourceIds.support_emoji_textview;
      AppCompatTextView supportEmojiTextview = ViewBindings.findChildViewById(rootView, id);
      if (supportEmojiTextview == null) {
        break missingId;
      }

      // rootView is passed unchanged, since the root type is View here.
      return new ListItemBinding(rootView, cacheLayout, layoutNoImage, layoutTitleAndText,
          listItemImage, listItemImage1, listItemImageAtEnd, listItemTitle, listItemTitle1,
          listItemTitle2, supportEmojiTextview);
    }
    // For example, if every id up to list_item_title2 is found but support_emoji_textview is
    // absent, id is support_emoji_textview and the message names it. The nine views already found
    // are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
