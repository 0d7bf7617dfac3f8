/*
 * Binds reviews_step1_view to typed fields for the title, subtitle, two answer views and close
 * view. inflate builds the tree and hands its root to bind, which finds each view by id under it.
 * The binding keeps the root as given, and its fields are fixed for its life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for the app review layer's question: title, subtitle, the two answers and close. */
public final class ReviewsStep1ViewBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final TextView title;

  @NonNull public final TextView subtitle;

  /**
   * Both answers are typed as plain View, so any view class at those ids passes the lookup; only
   * the two texts need to be TextViews.
   */
  @NonNull public final View negativeOption;

  @NonNull public final View positiveOption;

  @NonNull public final View close;

  private ReviewsStep1ViewBinding(@NonNull View root, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull View negativeOption, @NonNull View positiveOption, @NonNull View close) {
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
    this.negativeOption = negativeOption;
    this.positiveOption = positiveOption;
    this.close = close;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ReviewsStep1ViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent gives only layout params here; the root is added afterwards when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.reviews_step1_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewsStep1ViewBinding bind(@NonNull View rootView) {
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
    View negativeOption = ViewBindings.findChildViewById(rootView, R.id.negativeOption);
    View positiveOption = ViewBindings.findChildViewById(rootView, R.id.positiveOption);
    View close = ViewBindings.findChildViewById(rootView, R.id.close);
    // The five lookups run first and are checked together; if any is null a NullPointerException
    // naming the layout is thrown and no binding is returned.
    if (title == null || subtitle == null || negativeOption == null || positiveOption == null || close == null) {
      throw new NullPointerException("Missing required view in reviews_step1_view");
    }
    return new ReviewsStep1ViewBinding(rootView, title, subtitle, negativeOption, positiveOption, close);
  }
}
