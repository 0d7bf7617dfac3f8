/*
 * Gives typed references to the views of the calendar card layout. `inflate` builds the tree from
 * `Layouts.calendarCard`, adds it to a parent only when asked, and passes the root to `bind`.
 * `bind` looks up the five required children in a fixed order, then either builds the binding or
 * throws with the first absent id, so a returned instance has every field filled.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import app.resources2.Ids;
import app.resources2.Layouts;

public final class CalendarCardBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value `getRoot` returns; it is the same object handed to
   * `bind`, cast to `LinearLayout`.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GPButton primaryButton;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final MaterialCardView calendarCard;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the references unchanged; the `NonNull` markers are not enforced at run time, so only
   * `bind` guarantees that none is null.
   */
  public CalendarCardBinding(@NonNull LinearLayout rootView, @NonNull GPButton primaryButton,
      @NonNull CalendarView calendarView, @NonNull MaterialCardView calendarCard,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.calendarView = calendarView;
    this.calendarCard = calendarCard;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets parent supply layout params without adding the view. The
    // view is added by hand only when attachToParent is true, and a null parent in that case makes
    // `addView` throw `NullPointerException`.
    View root = inflater.inflate(Layouts.calendarCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarCardBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block past the return, so control reaches the
    // throw with `id` still holding the missing resource. If both `calendarView` and `titleText`
    // were absent, only `calendarView` would be named.
    missingId: {
      id = Ids.primaryButton;
      GPButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = Ids.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = Ids.calendarCard;
      MaterialCardView calendarCard = ViewBindings.findChildViewById(rootView, id);
      if (calendarCard == null) {
        break missingId;
      }

      id = Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a `LinearLayout` throws `ClassCastException` here, even after every
      // child was found.
      return new CalendarCardBinding((LinearLayout) rootView, primaryButton, calendarView, calendarCard, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
