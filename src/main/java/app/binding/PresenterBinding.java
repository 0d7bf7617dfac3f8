/*
 * Base for bindings driven by a HomeScreenViewModel: it keeps the current view model in mViewModel
 * and requires subclasses to supply setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import homescreen2.HomeScreenViewModel;

public abstract class PresenterBinding extends ViewDataBinding {
  public HomeScreenViewModel mViewModel;

  public PresenterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(HomeScreenViewModel viewModel);
}
