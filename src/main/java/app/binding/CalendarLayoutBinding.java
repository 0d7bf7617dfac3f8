/*
 * Binds the calendar layout to its two variables. setVariable routes the view model and the
 * lastItem flag to their setters, and setFlag records a dirty bit and requests a rebind.
 * executeBindings later reads and clears those bits under the instance lock to decide whether to
 * update the divider's visibility. Only mFlag is read when views are updated; the presenter is
 * just stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.filters.FiltersViewModel;
import app.gesture.BindingVariables;
import app.res.ViewIds;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class CalendarLayoutBinding extends CalendarBaseBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // This entry makes mapBindings place the calendar view in bindings[2], the slot the second
    // constructor casts to MaterialCalendarView; bindings[0] and [1] hold the root and the
    // divider.
    sViewsWithIds.put(ViewIds.calendar_view, 2);
  }

  @NonNull
  public final LinearLayout mboundView0;

  /**
   * Bit flags of pending work: 0x2 means the flag changed and 0x4 means a full rebind. Starting at
   * -1 marks every bit dirty until invalidateAll narrows it.
   */
  public long mDirtyFlags = -1L;

  public CalendarLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public CalendarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialCalendarView) bindings[2]
        , (View) bindings[1]
    );

    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.divider.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning rather than OR-ing replaces any pending bits with the full-rebind bit, which by
      // itself is enough for executeBindings to refresh the divider.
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
    if (BindingVariables.viewModel == variableId) {
      setPresenter((FiltersViewModel) variable);
    } else if (BindingVariables.lastItem == variableId) {
      setFlag((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFlag(Boolean flag) {
    this.mFlag = flag;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.lastItem);
    super.requestRebind();
  }

  public void setPresenter(FiltersViewModel presenter) {
    this.mPresenter = presenter;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean currentFlag = mFlag;
    // Either a flag change (0x2) or a full rebind (0x4) selects the divider update. For example,
    // dirty 0x4 from invalidateAll with mFlag null unboxes to false and sets visibility 8.
    long flagDirtyFlags = dirtyFlags & 0x6L;
    int dividerVisibility = 0;

    if (flagDirtyFlags != 0) {
      boolean currentFlagValue = ViewDataBinding.safeUnbox(currentFlag);
      if (flagDirtyFlags != 0) {
        dirtyFlags |= currentFlagValue ? 0x10L : 0x8L;
      }
      // The divider is gone unless the flag is set.
      if (!currentFlagValue) {
        dividerVisibility = 8;
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.divider.setVisibility(dividerVisibility);
    }
  }
}
