/*
 * Declares the data-binding holder for a filter group card. It keeps typed references to the
 * card's divider, two text views, card and image, and offers inflate methods that build it from
 * the item_vendor_filter_group_default layout. The constructor only stores the views it receives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import app.filters2.ExpandableFilterGroup;
import app.gesture.R;

/**
 * Holds the views of a filters item card and the ExpandableFilterGroup it shows.
 */
public abstract class AbstractCardItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  /**
   * Starts null and changes only by direct assignment from outside this class.
   */
  public ExpandableFilterGroup mViewModel;

  public AbstractCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView titleText, TextView subtitleText, MaterialCardView cardView,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cardView = cardView;
    this.imageView = imageView;
  }

  @NonNull
  public static AbstractCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on the default binding component, so both overloads inflate the same layout the same
    // way.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AbstractCardItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and attachToParent false, so the root gets no parent layout params.
    // The cast expects the layout's binding to be a subclass of this type.
    return (AbstractCardItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_vendor_filter_group_default, null, false, component);
  }
}
