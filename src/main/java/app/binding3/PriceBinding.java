/*
 * Binds a pricing layout whose ConstraintLayout root holds two PriceViews and a
 * SimpleImageTextView. There is no inflate method, so callers pass an inflated root to bind. bind
 * casts the root, finds first_price, second_price and price_info in that order, and throws naming
 * the first missing id.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.planner.multi.checklist.presentation.views.PriceView;
import net.wellavik.planner.ui.views.simpleimagetext.SimpleImageTextView;

import checklist.R;

/** ViewBinding for pricing layout with two price views and a SimpleImageTextView. */
public final class PriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PriceView firstPrice;

  @NonNull
  public final SimpleImageTextView priceInfo;

  /**
   * Same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final PriceView secondPrice;

  public PriceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout priceContainer,
      @NonNull PriceView firstPrice, @NonNull PriceView secondPrice,
      @NonNull SimpleImageTextView priceInfo) {
    this.rootView = rootView;
    this.priceContainer = priceContainer;
    this.firstPrice = firstPrice;
    this.secondPrice = secondPrice;
    this.priceInfo = priceInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when all children exist. The second cast below repeats it on the
    // same reference.
    ConstraintLayout priceContainer = (ConstraintLayout) rootView;

    // id tracks the current lookup so the throw below can name the child that was missing.
    int id;
    missingId: {
      id = R.id.first_price;
      PriceView firstPrice = ViewBindings.findChildViewById(rootView, id);
      if (firstPrice == null) {
        break missingId;
      }

      id = R.id.second_price;
      PriceView secondPrice = ViewBindings.findChildViewById(rootView, id);
      if (secondPrice == null) {
        break missingId;
      }

      id = R.id.price_info;
      SimpleImageTextView priceInfo = ViewBindings.findChildViewById(rootView, id);
      if (priceInfo == null) {
        break missingId;
      }

      return new PriceBinding((ConstraintLayout) rootView, priceContainer, firstPrice, secondPrice,
          priceInfo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
