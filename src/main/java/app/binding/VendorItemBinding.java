/*
 * Binds one vendor row to a ProvidersVendor and a FiltersViewModel. setVendor and setPresenter
 * store the values in inherited fields, mark a dirty bit and request a rebind. executeBindings
 * later fills the logo and the name and town texts from the vendor and, on a full rebind, installs
 * the row click listener. A row click goes through ClickHandler to onCallbackClick, which hands
 * the current vendor to the view model's onVendorSelected.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.filters.FiltersViewModel;
import app.gesture.BindingVariables;
import androidx.databinding.adapters.TextViewBindingAdapter;
import listeners.ClickHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import net.wellavik.data.network.models.vendors.ProvidersVendor;

public class VendorItemBinding extends VendorBaseBinding implements ClickHandler.ClickListener {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  @NonNull
  public final TextView mboundView2;

  @NonNull
  public final TextView mboundView3;

  public final View.OnClickListener mCallback1;

  /**
   * Dirty bits: 0x1 vendor set, 0x2 presenter set, 0x4 full rebind; -1 marks every bit dirty until
   * invalidateAll narrows it.
   */
  public long mDirtyFlags = -1L;

  public VendorItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Four views are mapped: bindings[0] is the root, [1] the logo passed to the base class, and
    // [2] and [3] the two text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public VendorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
    );

    this.logoImage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Source id 1 is not checked in onCallbackClick, which handles every click the same way.
    mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BindingVariables.vendor == variableId) {
      setVendor((ProvidersVendor) variable);
    } else if (BindingVariables.viewModel == variableId) {
      setPresenter((FiltersViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVendor(ProvidersVendor vendor) {
    this.mProvidersVendor = vendor;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.vendor);
    super.requestRebind();
  }

  public void setPresenter(FiltersViewModel presenter) {
    this.mVendorModel = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onCallbackClick(int sourceId, View callbackArg_0) {
    // Both fields are read at click time, so the vendor set most recently is sent. With no
    // presenter the click does nothing, while a null vendor is still passed through.
    ProvidersVendor providersVendor = this.mProvidersVendor;
    FiltersViewModel presenter = this.mVendorModel;
    if (presenter != null) {
      presenter.onVendorSelected(providersVendor);
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ProvidersVendor currentVendor = this.mProvidersVendor;
    String currentVendorvendorCompanyName1 = null;
    String currentVendorvendorLogo = null;
    String currentVendorvendorTownName = null;

    // Mask 0x5 means the vendor bit or a full rebind. A presenter-only change (0x2) updates no
    // view, since only the click handler uses the presenter. With a null vendor the three values
    // stay null and are still written to the views.
    if ((dirtyFlags & 0x5L) != 0 && currentVendor != null) {
      currentVendorvendorCompanyName1 = currentVendor.getCompanyName();
      currentVendorvendorLogo = currentVendor.getLogo();
      currentVendorvendorTownName = currentVendor.getTownName();
    }
    if ((dirtyFlags & 0x5L) != 0) {
      FiltersViewModel.bindImage(this.logoImage, currentVendorvendorLogo);
      TextViewBindingAdapter.setText(this.mboundView2, currentVendorvendorCompanyName1);
      TextViewBindingAdapter.setText(this.mboundView3, currentVendorvendorTownName);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The listener is attached only on a full rebind; it reads vendor and presenter when
      // clicked, so it need not be reset when either changes.
      this.mboundView0.setOnClickListener(this.mCallback1);
    }
  }
}
