/*
 * Base binding for a section that holds no views, only an OffersViewModel and a
 * HomeScreenViewModel used as callbacks, both null until assigned.
 */
package app.binding;

import android.view.View;

import app.homescreen.HomeScreenViewModel;
import offers.dialog.OffersViewModel;

public abstract class AbstractSectionBinding extends androidx.databinding.ViewDataBinding {

  public OffersViewModel viewModel;

  public HomeScreenViewModel callbacks;

  public AbstractSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
