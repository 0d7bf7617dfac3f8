/*
 * Binds the reviews_step2_view layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up the input field and the send and later views by id. Either path
 * gives a binding whose fields never change, and getRoot returns the view it was built on.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for the app review layer's suggestions step: the input, send and later. */
public final class IncludedHeaderBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final EditText input;

  @NonNull public final View send;

  @NonNull public final View later;

  private IncludedHeaderBinding(@NonNull View root, @NonNull EditText input, @NonNull View send, @NonNull View later) {
    this.root = root;
    this.input = input;
    this.send = send;
    this.later = later;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static IncludedHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToParent false so it can supply layout params, and the add
    // happens afterwards; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.reviews_step2_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    EditText input = ViewBindings.findChildViewById(rootView, R.id.input);
    View send = ViewBindings.findChildViewById(rootView, R.id.send);
    View later = ViewBindings.findChildViewById(rootView, R.id.later);
    // All three views are required: one missing id aborts with a NullPointerException naming the
    // layout, so a partly filled binding is never made.
    if (input == null || send == null || later == null) {
      throw new NullPointerException("Missing required view in reviews_step2_view");
    }
    return new IncludedHeaderBinding(rootView, input, send, later);
  }
}
