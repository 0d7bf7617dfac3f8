/*
 * Abstract data-binding base for the vendor item: it holds the logo image and the two bound values
 * that a subclass reads during binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.wellavik.data.network.models.vendors.ProvidersVendor;

import app.filters.FiltersViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class VendorBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImage;

  public FiltersViewModel mVendorModel;

  public ProvidersVendor mProvidersVendor;

  public VendorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage) {
    // Passes the binding component, root and observed-field count straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
  }
}
