/*
 * Binds a title TextView and a body TextView that are inflated straight into a given parent. The
 * binding's root is therefore that parent, not a view of its own. inflate adds the views, then
 * bind finds them.
 */
package planner.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/**
 * Binds a merged title and body pair into the view that inflates it; the parent is the root.
 */
public final class TitleBodyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBody;

  private TitleBodyBinding(@NonNull View rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvBody) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvBody = tvBody;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the layout's children to parent, and bind then searches that
   * same parent for tv_title and tv_body.
   */
  @NonNull
  public static TitleBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.title_body_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TitleBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      // There is no cast here, so any View that contains both IDs is accepted as root.
      return new TitleBodyBinding(rootView, tvTitle, tvBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
