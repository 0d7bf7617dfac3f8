/*
 * Binds an inline add header: an EditText and a loading view, both under one root. There is no
 * inflate. bind looks up the field, then the loading view, and throws naming the first one that is
 * missing.
 */
package app.binding4;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

/**
 * Binding for the inline add-guest header: the name field and its loading indicator.
 */
public final class HeaderSectionBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText addDordeRia;

  @NonNull
  public final View loadingInput;

  private HeaderSectionBinding2(@NonNull View rootView, @NonNull EditText addDordeRia,
      @NonNull View loadingInput) {
    this.rootView = rootView;
    this.addDordeRia = addDordeRia;
    this.loadingInput = loadingInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSectionBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.addDordeRia;
      EditText addDordeRia = ViewBindings.findChildViewById(rootView, id);
      if (addDordeRia == null) {
        break missingId;
      }

      id = ViewIds.loadingInput;
      // The loading view is kept as a plain View, so a view of any type with this ID binds.
      View loadingInput = ViewBindings.findChildViewById(rootView, id);
      if (loadingInput == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast. A root that is not a ViewGroup has no
      // children to search, so bind throws naming addDordeRia before reaching this line.
      return new HeaderSectionBinding2(rootView, addDordeRia, loadingInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
