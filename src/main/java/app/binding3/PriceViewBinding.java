/*
 * Binds a price item: a LinearLayout root with a title text and a value text. inflate creates the
 * layout and passes it to bind. bind returns a binding only when both texts are found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import checklist.R;

/** ViewBinding for `R.layout.price_view`: a price's title and value. */
public final class PriceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private PriceViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout parameters without the view being attached. addView below attaches
    // it only on request, and parent must be non-null then.
    View root = inflater.inflate(R.layout.price_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceViewBinding bind(@NonNull View rootView) {
    int id = R.id.price_title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      // id is advanced only after the title is found. The exception therefore names price_title or
      // price_value, whichever lookup failed.
      id = R.id.price_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value != null) {
        return new PriceViewBinding((LinearLayout) rootView, title, value);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
