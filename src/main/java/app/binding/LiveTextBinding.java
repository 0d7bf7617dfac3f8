/*
 * Binds a text card to a WebViewModel. The title view shows the current value of the model's title
 * LiveData, a tap on the footer opens the URL held in its subtitle, and a tap on the third text
 * view asks the model to refresh. Dirty bits record what changed: 0x1 the observed title LiveData,
 * 0x4 the card model, 0x8 a full rebind. executeBindings clears them, registers the title LiveData
 * as local field 0, whose changes come back through onFieldChange, and sets the text. Click
 * listeners are attached only on a full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import homescreen2.HomeScreenViewModel;
import listeners.ClickHandler;
import app.gesture.BindingVariables;
import app.res.ViewIds;
import web.WebViewModel;

public class LiveTextBinding extends CardBindingBase implements ClickHandler.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id instead of binding tag, each with its slot in the bindings array: the
     * header label goes to 4 and the card title to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.headerLabel, 4);
        sViewsWithIds.put(ViewIds.cardTitle, 5);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final TextView mboundView3;
    // listeners
    public final View.OnClickListener mCallback9;
    public final View.OnClickListener mCallback10;

    public LiveTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 3 are the tagged text views, and 4 and 5 are filled
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public LiveTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, the title LiveData that executeBindings
        // registers as field 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        // Slots 4 and 5 were found by id rather than by tag, so only the tagged views have their
        // tag cleared.
        this.footerView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new ClickHandler(this, 1);
        // The second argument is the sourceId that onCallbackClick switches on: 1 opens the URL
        // and 2 refreshes.
        mCallback10 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, but executeBindings tests 0xd for the title, so a full
                // invalidation also rereads the title.
                mDirtyFlags = 0x8L;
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

    public final boolean onChangeTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> TextLiveData, int fieldId) {
        // Only a whole-object change of the LiveData is handled; it sets 0x1 so the next
        // executeBindings rereads the title value.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.stateModel == variableId) {
            setViewModel((HomeScreenViewModel) variable);
        }
        else if (BindingVariables.cardViewModel == variableId) {
            setTextViewModel((WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(HomeScreenViewModel ViewModel) {
        // Unlike setTextViewModel, this sets no dirty bit and schedules no rebind.
        this.mStateModel = ViewModel;
    }
    public void setTextViewModel(WebViewModel TextViewModel) {
        this.mCardViewModel = TextViewModel;
        synchronized(this) {
            // Bit 0x4 makes executeBindings fetch the new model's title LiveData and move the
            // observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.cardViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onCallbackClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                WebViewModel TextViewModel = mCardViewModel;
                // Both cases read the model at click time, so a null model or a null subtitle
                // LiveData turns the tap into a no-op; a null subtitle value is still passed to
                // openUrl.
                if (TextViewModel != null) {
                    // the subtitle value is the url to open
                    androidx.lifecycle.LiveData TextLiveData = TextViewModel.getSubtitle();
                    if (TextLiveData != null) {
                        TextViewModel.openUrl((String) TextLiveData.getValue());
                    }
                }
                break;
            }
            case 2: {
                WebViewModel TextViewModel = mCardViewModel;
                if (TextViewModel != null) {
                    TextViewModel.notifyRefresh();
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
        // localize variables for thread safety
        // TextViewModel
        WebViewModel TextViewModel = mCardViewModel;
        // TextViewModel != null ? TextViewModel.getTitle() : null
        androidx.lifecycle.LiveData TextViewModelTitle = null;
        // TextViewModelTitle != null ? TextViewModelTitle.getValue() : null
        String TextLiveDataValue = null;
        // 0xd is 0x1, 0x4 and 0x8 combined: a changed title value, a new model or a full rebind.
        // Example: with only 0x1 set, the same LiveData is registered again and its new value is
        // written to titleView.
        if ((dirtyFlags & 0xdL) != 0) {
            if(TextViewModel != null) {
                // read TextViewModel.getTitle()
                TextViewModelTitle = TextViewModel.getTitle();
            }
            // Called even when the LiveData is null, which removes the observer left over from a
            // previous model.
            updateLiveDataRegistration(0, TextViewModelTitle);

            if (TextViewModelTitle != null) {
                // read TextViewModelTitle.getValue()
                TextLiveDataValue = (String) TextViewModelTitle.getValue();
            }
        }
        // The listeners read mCardViewModel at click time, so they are set once and need no
        // rebinding when the model changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.footerView.setOnClickListener(mCallback9);
            this.mboundView3.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no model or no title LiveData, TextLiveDataValue stays null and the title text
            // is set from null.
            TextViewBindingAdapter.setText(this.titleView, TextLiveDataValue);
        }
    }
}
