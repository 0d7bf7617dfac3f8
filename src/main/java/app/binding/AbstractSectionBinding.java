package app.binding;

import android.view.View;

import app.homescreen.HomeScreenViewModel;
import offers.dialog.OffersViewModel;

/**
 * Holds the offers view model and home screen callbacks a subclass binds.
 */
public abstract class AbstractSectionBinding extends androidx.databinding.ViewDataBinding {

  public OffersViewModel mViewModel;

  public HomeScreenViewModel mCallbacks;

  public AbstractSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
