/*
 * Binds a LinearLayout root that serves as its own container and holds two SwitchCardView
 * children. bind finds both children by id and reports the missing one by resource name if either
 * is absent.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;
import net.wellavik.planner.ui.views.switchcard.SwitchCardView;

public final class SwitchCardsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SwitchCardView switchFirst;

  @NonNull
  public final SwitchCardView switchSecond;

  public SwitchCardsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull SwitchCardView switchFirst, @NonNull SwitchCardView switchSecond) {
    this.rootView = rootView;
    this.container = container;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchCardsBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root doubles as container, so this cast runs before any lookup: a root that is not a
      // LinearLayout throws ClassCastException ahead of any missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.firstSwitch;
      SwitchCardView switchFirst = ViewBindings.findChildViewById(rootView, id);
      if (switchFirst == null) {
        break missingId;
      }

      id = ViewIds.secondSwitch;
      SwitchCardView switchSecond = ViewBindings.findChildViewById(rootView, id);
      if (switchSecond == null) {
        break missingId;
      }

      // rootView and container end up holding the same view object, cast twice.
      return new SwitchCardsBinding((LinearLayout) rootView, container, switchFirst, switchSecond);
    }
    // If switchFirst is absent the message names ViewIds.firstSwitch, and the second switch is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
