/*
 * Binds the task search screen's layout from a root the caller has already inflated. bind finds
 * the search icon, the text field and the results list beneath that root and wraps them together
 * with the root, which it casts to LinearLayout. A missing child ends in a NullPointerException
 * naming its id.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.wellavik.launcher.R;

/** ViewBinding for `R.layout.fragment_search_tasks`: the search field, its icon and the results. */
public final class SearchTasksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final RecyclerView resultsList;

  private SearchTasksBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
      @NonNull EditText searchText, @NonNull RecyclerView resultsList) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
    this.resultsList = resultsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTasksBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block missingId is left by break as soon as a lookup returns null, which jumps
    // to the throw with id still set to that view. The return inside the block runs only when all
    // three views are found.
    missingId: {
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type fails with
      // ClassCastException, and it does so only after all three children were found.
      return new SearchTasksBinding((LinearLayout) rootView, searchIcon, searchText, resultsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
