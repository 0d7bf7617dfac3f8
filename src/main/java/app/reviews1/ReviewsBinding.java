/*
 * Inflates or wraps the review layer's layout and holds its two step views. inflate delegates to
 * bind, which looks both views up once and stops with an exception if either is absent.
 */
package app.reviews1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;
import net.wellavik.planner.features.reviews.views.ReviewsStep1View;
import net.wellavik.planner.features.reviews.views.ReviewsStep2View;

/** ViewBinding class for the app review layer: its question step and its suggestions step. */
public final class ReviewsBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final ReviewsStep1View step1;

  @NonNull public final ReviewsStep2View step2;

  private ReviewsBinding(@NonNull View root, @NonNull ReviewsStep1View step1, @NonNull ReviewsStep2View step2) {
    this.root = root;
    this.step1 = step1;
    this.step2 = step2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with the parent for layout params but never attached here; when attachToParent is
    // true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewsBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView, so rootView itself is never matched as a step
    // view.
    ReviewsStep1View step1 = ViewBindings.findChildViewById(rootView, R.id.step1);
    ReviewsStep2View step2 = ViewBindings.findChildViewById(rootView, R.id.step2);
    if (step1 == null || step2 == null) {
      throw new NullPointerException("Missing required view in reviews");
    }
    return new ReviewsBinding(rootView, step1, step2);
  }
}
