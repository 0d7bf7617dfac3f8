/*
 * Wraps a sign-up option's icon, title and message views so callers reach them as fields. inflate
 * adds the option layout into the given parent and binds that parent, so root is the parent
 * itself; bind looks up the three children in turn and throws, naming the first id not found,
 * unless all exist.
 */
package onboardingbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.Ids;
import resources.Layouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** ViewBinding class for one main option of the sign-up steps, using explicit ViewBindings.findChildViewById. */
public final class SignUpStepsMainOptionBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final ImageView icon;

  @NonNull public final TextView title;

  @NonNull public final TextView message;

  public SignUpStepsMainOptionBinding(
      @NonNull View root,
      @NonNull ImageView icon,
      @NonNull TextView title,
      @NonNull TextView message) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SignUpStepsMainOptionBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent attaches the inflated views to it, which is why the parent, not a new
    // view, is bound next.
    inflater.inflate(Layouts.signUpStepsMainOption, parent);
    return bind(parent);
  }

  @NonNull
  public static SignUpStepsMainOptionBinding bind(@NonNull View rootView) {
    // id holds the id being searched, so if title is missing, id stays Ids.title and message is
    // never searched.
    int id = Ids.icon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = Ids.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = Ids.message;
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message != null) {
          return new SignUpStepsMainOptionBinding(rootView, icon, title, message);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
