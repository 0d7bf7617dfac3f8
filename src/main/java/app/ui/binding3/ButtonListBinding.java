/*
 * Binds an already inflated LinearLayout root to its GPButton, TextView and RecyclerView children.
 * Callers inflate the layout themselves and pass its root to bind, which checks that each child is
 * present before building the binding.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GPButton button;

  @NonNull
  public final TextView text;

  @NonNull
  public final RecyclerView list;

  public ButtonListBinding(@NonNull LinearLayout rootView, @NonNull GPButton button,
      @NonNull TextView text, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The field named button is found under ViewIds.action, not under an ID called button. A rename
   * in the layout must keep this lookup matched. The lookups run action, text, list and stop at
   * the first absent ID with a NullPointerException that carries its resource name.
   */
  @NonNull
  public static ButtonListBinding bind(@NonNull View rootView) {
    int id;
    id = ViewIds.action;
    GPButton button = (GPButton) ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.text;
    TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.list;
    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // A root of any class other than LinearLayout makes this cast throw ClassCastException.
    return new ButtonListBinding((LinearLayout) rootView, button, text, list);
  }
}
