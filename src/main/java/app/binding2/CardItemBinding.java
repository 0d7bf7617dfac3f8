/*
 * Holds direct references to the 29 child views of a card whose root is a MaterialCardView, so
 * callers can reach each one without repeated lookups. The static bind method builds an instance
 * from a view tree the caller has already inflated. It looks up each child by id in a fixed order
 * and stops at the first one that is absent. If all are present, it passes them, with the root
 * cast to MaterialCardView, to the constructor. Every field is final and set once, so the holder
 * keeps no state that changes after construction.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.rd.PageIndicatorView;

import net.wellavik.launcher.views.custom.ExpandableTextView;
import net.wellavik.planner.ui.views.check.CheckView;

import app.resources.ResourceIds;

/**
 * One instance wraps one card view tree. The references stay valid only as long as that tree is
 * not rebuilt.
 */
public final class CardItemBinding implements ViewBinding {
  /**
   * The card itself. getRoot returns it, and bind fills it by casting the view passed in.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView badge;

  /**
   * checkBox has the type CheckView. The view found under its id must have that type, or bind
   * throws ClassCastException at the lookup's assignment.
   */
  @NonNull
  public final CheckView checkBox;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView counter;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView guests;

  @NonNull
  public final TextView budget;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tag;

  /**
   * description has the type ExpandableTextView, so a plain TextView under that id fails the cast
   * in bind.
   */
  @NonNull
  public final ExpandableTextView description;

  /**
   * gallery is the original ViewPager type, not ViewPager2, and the pageIndicator field is a
   * separate view found under its own id.
   */
  @NonNull
  public final ViewPager gallery;

  /**
   * Stores each argument as given, with no lookup or null check of its own. The non-null contract
   * holds only when callers pass real views, as bind does.
   */
  public CardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatButton actionButton, @NonNull LinearLayout row1,
      @NonNull LinearLayout row2, @NonNull LinearLayout row3, @NonNull LinearLayout row4,
      @NonNull LinearLayout row5, @NonNull LinearLayout row6, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull ImageView photo, @NonNull ImageView badge, @NonNull CheckView checkBox,
      @NonNull LinearLayout footer, @NonNull TextView caption, @NonNull TextView counter,
      @NonNull PageIndicatorView pageIndicator, @NonNull TextView price,
      @NonNull TextView location, @NonNull ImageView thumbnail, @NonNull TextView date,
      @NonNull TextView guests, @NonNull TextView budget, @NonNull TextView rating,
      @NonNull TextView status, @NonNull TextView tag, @NonNull ExpandableTextView description,
      @NonNull ViewPager gallery) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.title = title;
    this.subtitle = subtitle;
    this.icon = icon;
    this.label = label;
    this.photo = photo;
    this.badge = badge;
    this.checkBox = checkBox;
    this.footer = footer;
    this.caption = caption;
    this.counter = counter;
    this.pageIndicator = pageIndicator;
    this.price = price;
    this.location = location;
    this.thumbnail = thumbnail;
    this.date = date;
    this.guests = guests;
    this.budget = budget;
    this.rating = rating;
    this.status = status;
    this.tag = tag;
    this.description = description;
    this.gallery = gallery;
  }

  /**
   * Returns the card typed as MaterialCardView rather than View, so callers can use card methods
   * without casting.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id. It throws ClassCastException if a
   * found child or the root has a different type than its field.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null, and the message below can name it.
    int id;
    // Each failed lookup breaks out of this block and skips the return. The code after the block
    // runs only on such a break.
    missingId: {
      // Lookups run in this order, so only the first missing view is reported. For example, if
      // both row2 and title are absent, the message names row2.
      id = ResourceIds.actionButton;
      // findChildViewById searches the root's descendants, so a view whose own id matches is not
      // found. The result is cast to the declared type at this assignment.
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = ResourceIds.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = ResourceIds.row3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = ResourceIds.row4;
      LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = ResourceIds.row5;
      LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = ResourceIds.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ResourceIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // A view found here that is not a CheckView throws ClassCastException at this line, before
      // the null check.
      id = ResourceIds.checkBox;
      CheckView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ResourceIds.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = ResourceIds.pageIndicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ResourceIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ResourceIds.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ResourceIds.guests;
      TextView guests = ViewBindings.findChildViewById(rootView, id);
      if (guests == null) {
        break missingId;
      }

      id = ResourceIds.budget;
      TextView budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = ResourceIds.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ResourceIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ResourceIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ResourceIds.description;
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // gallery is the last lookup, so reaching the return means all 29 children were found.
      id = ResourceIds.gallery;
      ViewPager gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // wrong root type would be.
      return new CardItemBinding((MaterialCardView) rootView, actionButton, row1, row2, row3,
          row4, row5, row6, title, subtitle, icon, label, photo, badge, checkBox, footer, caption,
          counter, pageIndicator, price, location, thumbnail, date, guests, budget, rating, status,
          tag, description, gallery);
    }
    // getResourceName turns the int id into its package:type/name form for the message. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, in line with the non-null contract of
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
