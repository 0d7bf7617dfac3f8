/*
 * Drives the home-screen card from a HomeScreenViewModel. setViewModel and the two LiveData
 * observers mark dirty bits. executeBindings then reads the view model's state, sets the title
 * from its status text, animates the card's visibility from its offline flag and, on a full pass,
 * attaches click handlers. Clicks arrive through ClickHandler as onCallbackClick: source id 1 for
 * the card goes to openReminderUrl and 2 for the icon goes to dismissMessages. The bit masks let a
 * change to one LiveData refresh only the view that depends on it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import app.gesture.BindingVariables;
import androidx.databinding.adapters.TextViewBindingAdapter;
import listeners.ClickHandler;
import app.ui.helpers.CheckedBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import homescreen2.HomeScreenViewModel;
import homescreen2.HomeScreenState;

public class CardBinding extends PresenterBinding implements ClickHandler.ClickListener {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  public final View.OnClickListener mCallback2;

  public final View.OnClickListener mCallback3;

  /**
   * Dirty bits: 0x1 status text changed, 0x2 offline flag changed, 0x4 view model replaced, 0x8
   * full rebind; -1 starts with all of them set.
   */
  public long mDirtyFlags = -1L;

  public CardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public CardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local field slots are reserved: slot 0 observes the status-text LiveData and slot 1 the
    // offline-visibility LiveData, matching the updateLiveDataRegistration calls in
    // executeBindings.
    super(bindingComponent, root, 2);

    this.card = (MaterialCardView) bindings[0];
    this.card.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.iconView = (ImageView) bindings[2];
    this.iconView.setTag(null);
    setRootTag(root);
    mCallback2 = new ClickHandler(this, 1);
    mCallback3 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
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
    if (BindingVariables.viewModel == variableId) {
      setViewModel((HomeScreenViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(HomeScreenViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> ViewModelTitle, int fieldId) {
    // Only a whole-object change marks the title dirty. Returning true tells the runtime a rebind
    // is needed, while false leaves the binding untouched.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeEnabled(androidx.lifecycle.MutableLiveData<Boolean> ViewModelEnabled, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onCallbackClick(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // mViewModel is read at click time, so a tap while no view model is set is ignored.
        HomeScreenViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          viewModel.openReminderUrl();
        }
        break;
      }
      case 2: {
        HomeScreenViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          viewModel.dismissMessages();
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean currentViewModelEnabled = false;
    Boolean currentViewModelEnabledJavaLangObjectNull = null;
    String currentViewModelTitle = null;
    HomeScreenViewModel viewModel = this.mViewModel;
    HomeScreenState viewModelState = null;
    androidx.lifecycle.LiveData viewModelStateOfflineVisible = null;
    androidx.lifecycle.LiveData viewModelStateStatusText = null;

    // 0xf covers every bit, so any pending change fetches the state. With no view model the state
    // stays null, and the title and flag fall back to null and false.
    if ((dirtyFlags & 0xfL) != 0) {
      if (viewModel != null) {
        viewModelState = viewModel.getState();
      }

      if ((dirtyFlags & 0xdL) != 0) {
        if (viewModelState != null) {
          viewModelStateStatusText = viewModelState.getStatusText();
        }
        // Re-pointing slot 0 on each pass keeps it observing the status text of the current state,
        // so replacing the view model moves the observation to the new LiveData.
        updateLiveDataRegistration(0, viewModelStateStatusText);

        if (viewModelStateStatusText != null) {
          currentViewModelTitle = (String) viewModelStateStatusText.getValue();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModelState != null) {
          viewModelStateOfflineVisible = viewModelState.getOfflineVisible();
        }
        updateLiveDataRegistration(1, viewModelStateOfflineVisible);

        if (viewModelStateOfflineVisible != null) {
          currentViewModelEnabledJavaLangObjectNull = (Boolean) viewModelStateOfflineVisible.getValue();
        }

        // safeUnbox turns a null Boolean into false, so a missing LiveData or unset value passes
        // false to animateVisibility rather than throwing.
        currentViewModelEnabled = ViewDataBinding.safeUnbox(currentViewModelEnabledJavaLangObjectNull);
      }
    }
    // Listeners are set only when the full-rebind bit from invalidateAll is present; they look up
    // mViewModel when clicked, so a view model change needs no new listener.
    if ((dirtyFlags & 0x8L) != 0) {
      this.card.setOnClickListener(mCallback2);
      this.iconView.setOnClickListener(mCallback3);
    }
    // Mask 0xe is 0x2|0x4|0x8. For example, dirty 0x1 from a status-text emission skips this and
    // only updates the title below.
    if ((dirtyFlags & 0xeL) != 0) {
      CheckedBindingAdapter.animateVisibility(this.card, currentViewModelEnabled);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.titleText, currentViewModelTitle);
    }
  }
}
