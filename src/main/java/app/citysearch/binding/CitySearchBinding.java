/*
 * Holds typed references to the city search layout's views. inflate builds R.layout.city_search
 * and hands the root to bind. bind looks up the app bar, toolbar, input, progress bar and list by
 * id in that fixed order, and returns a binding only when all five are found. If any is missing,
 * bind throws a NullPointerException naming the first id it could not find.
 */
package app.citysearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.launcher.R;

/** ViewBinding class for the city search dialog: toolbar, search input, progress and results list. */
public final class CitySearchBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final AppBarLayout appBarLayout;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final EditText input;

  @NonNull public final ProgressBar progress;

  @NonNull public final RecyclerView list;

  private CitySearchBinding(@NonNull View root, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialToolbar toolbar, @NonNull EditText input, @NonNull ProgressBar progress,
      @NonNull RecyclerView list) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.input = input;
    this.progress = progress;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards, so bind always receives
    // the layout's own root rather than the parent. Passing attachToParent true requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.city_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitySearchBinding bind(@NonNull View rootView) {
    // id is reassigned just before each lookup, so a failed check leaves it on the missing view.
    // For example, if the toolbar is absent, id holds R.id.toolbar when control falls through, and
    // the input, progress and list lookups never run.
    int id = R.id.appBarLayout;
    AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
    if (appBarLayout != null) {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        id = R.id.input;
        EditText input = ViewBindings.findChildViewById(rootView, id);
        if (input != null) {
          id = R.id.progress;
          ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
          if (progress != null) {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
              return new CitySearchBinding(rootView, appBarLayout, toolbar, input, progress, list);
            }
          }
        }
      }
    }
    // getResourceName turns the int id into its package-qualified resource name, so the message
    // names the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
