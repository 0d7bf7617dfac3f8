/*
 * Binds a LinearLayout that holds a title and a subtitle. TwoSectionCardBinding.bind calls this
 * once for each of its two sections. Lookups run in order, and the first missing child throws with
 * its resource name.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class TitleSubtitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public TitleSubtitleBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSubtitleBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If the title was found but this lookup fails, id holds ViewIds.subtitle and the message
      // names it.
      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Each section root must be a LinearLayout, or this cast throws ClassCastException.
      return new TitleSubtitleBinding((LinearLayout) rootView, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
