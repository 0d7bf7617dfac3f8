/*
 * Binds a titled search field to an ExpandableFilterGroup. The title, the search input's text in
 * both directions, and the footer divider's visibility all come from the group. setViewModel
 * stores the group and requests a rebind. executeBindings then reads the title, subscribes to the
 * group's text LiveData and to the LiveData from getExpanded as local fields 0 and 1, and writes
 * the views. Changes to that LiveData come back through onFieldChange, which marks only the
 * affected part dirty, while user edits flow back through androidTextAttrChanged into the group's
 * text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.filters.FiltersViewModel;
import app.filters2.ExpandableFilterGroup;
import app.gesture.BindingVariables;
import app.gesture.R;

/**
 * Binds a titled search input to a ExpandableFilterGroup form model, with two-way text and footer
 * visibility driven by enabled.
 */
public class TitledInputBinding extends SearchFormBinding {
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views without binding expressions that mapBindings still finds by id, placed at array slots 4,
   * 5 and 6 after the tagged views at 0 to 3.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static  {
    sViewsWithIds.put(R.id.searchIcon, 4);
    sViewsWithIds.put(R.id.searchLayout, 5);
    sViewsWithIds.put(R.id.divider, 6);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // listeners
  // writes edits of the search input back into the form model's text
  public androidx.databinding.InverseBindingListener androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(TitledInputBinding.this.searchInput);
      ExpandableFilterGroup formModel = TitledInputBinding.this.formModel;
      if (formModel != null) {
        MutableLiveData<String> formModelText = formModel.getText();
        if (formModelText != null) {
          formModelText.setValue(text);
        }
      }
    }
  };

  public TitledInputBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Seven views are mapped: slots 0 to 3 by binding tag and slots 4 to 6 by the ids above.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public TitledInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Two local fields: slot 0 observes the group's text LiveData and slot 1 the one from
      // getExpanded. The view arguments are unpacked from their array slots.
      super(bindingComponent, root, 2
            , (View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (View) bindings[3]
            );
        this.titleText.setTag(null);
        this.searchInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerDivider.setTag(null);
        setRootTag(root);
        // Flags 0x10 so that the first pass binds every view and installs the text watcher.
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is part of every mask in executeBindings, so it forces a full rebind. It is also
        // the only flag that installs the text watcher.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.item == variableId) {
      setViewModel((ExpandableFilterGroup) variable);
    }
    else if (BindingVariables.viewModel == variableId) {
      setListener((FiltersViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Flags 0x4, which refreshes the title, text and divider but does not reinstall the watcher.
   */
  public void setViewModel(ExpandableFilterGroup ViewModel) {
    this.formModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.item);
    super.requestRebind();
  }
  /**
   * Only stores the reference: it sets no dirty flag and requests no rebind, and executeBindings
   * never reads it.
   */
  public void setListener(FiltersViewModel Listener) {
    this.viewModel = Listener;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the slots given to updateLiveDataRegistration: 0 for text, 1 for the
    // expanded LiveData. Returning true asks the base class to rebind.
    switch (localFieldId) {
      case 0 :
        return onTextChanged((MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onEnabledChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onTextChanged(MutableLiveData<java.lang.String> Text, int fieldId) {
    // LiveData reports its changes with fieldId _all. Any other id is ignored and returns false,
    // so no rebind follows.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onEnabledChanged(MutableLiveData<java.lang.Boolean> Enabled, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String formModelTitle = null;
    boolean enabledGetValue = false;
    int footerDividerVisibility = 0;
    java.lang.String formModelText = null;
    LiveData<java.lang.Boolean> enabled = null;
    ExpandableFilterGroup formModel = this.formModel;
    LiveData<java.lang.String> formModelText1Object = null;

    if ((dirtyFlags & 0x17L) != 0) {

        // Example: a change of the text LiveData sets only 0x1, which passes this 0x15 check but
        // not 0x14 or 0x16. So only the search input is rewritten, and the title and divider are
        // left as they are.
        if ((dirtyFlags & 0x15L) != 0) {

                if (formModel != null) {
                    // read formModel.text
                    formModelText1Object = formModel.getText();
                }
                // Registering again whenever the group changes moves the observer from the old
                // group's LiveData to the new one. A null group or null text LiveData unregisters
                // slot 0.
                updateLiveDataRegistration(0, formModelText1Object);

                if (formModelText1Object != null) {
                    // read formModel.text.getValue()
                    formModelText = formModelText1Object.getValue();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {
                if (formModel != null) {
                    // read formModel.title
                    formModelTitle = formModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {

                if (formModel != null) {
                    // read formModel.enabled
                    enabled = formModel.getExpanded();
                }
                updateLiveDataRegistration(1, enabled);

                // read formModel.enabled.getValue()
                enabledGetValue = safeUnbox(enabled != null ? enabled.getValue() : null);

                if(enabledGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // read formModel.enabled.getValue() ? View.INVISIBLE : View.VISIBLE
                footerDividerVisibility = ((enabledGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
    }
    if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, formModelTitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // When the group or its text LiveData is null, formModelText stays null and the input
            // is given null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, formModelText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Installed only on full invalidation, so setting a new group keeps the existing
            // watcher. The watcher reads formModel at change time and so already follows the new
            // group.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.footerDivider.setVisibility(footerDividerVisibility);
        }
  }
  // dirty flags: 0x1 text, 0x2 enabled, 0x4 view model, 0x10 all, 0x20/0x40 enabled false/true
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
