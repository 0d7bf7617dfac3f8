/*
 * Binds a profile-editing form to two view models: an EditProfileViewModel held in pageModel and
 * the HomeScreenState of a HomeScreenViewModel held in viewModel. Their values are written into
 * text fields, avatars, progress bars and visibilities. The two model setters and the LiveData
 * change handlers never touch views. They only OR bits into mDirtyFlags and request a rebind;
 * executeBindings later takes those bits, re-reads and re-registers each dirty LiveData under its
 * field id, and updates only the views whose mask matches. Edits and taps flow back through
 * numbered listeners into onTextChanged and onCallbackClick, which call the matching view-model
 * method.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import homescreen2.HomeScreenState;
import homescreen2.HomeScreenViewModel;
import app.bradetro.EditProfileViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import homescreen.vendorsearch.VendorSearchState;
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchItemEntity;
import app.gesture.BindingVariables;
import app.gesture.ColorRes;
import app.gesture.DrawableIds;
import app.res.ViewIds;
import app.flags4.FeatureFlags;
import app.ui.helpers.ImageBindingAdapter;
import app.ui.helpers.TextBindingAdaptersKt;
import app.listevents.OptionalLiveData;
import app.bradetro.EditProfileFragment;
import imagepicker.ImageSource;

/**
 * Implements both callback interfaces itself, so each listener built in the constructor holds only
 * this binding and a number, and the number alone selects the action taken in onTextChanged or
 * onCallbackClick.
 */
public class ProfileEditBinding extends app.binding.FormLayoutBinding implements app.callback.ClickCallback.Callback, listeners.ClickHandler.ClickListener {

    /**
     * Null because this layout includes no other layouts, so mapBindings only resolves plain
     * views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings; the six views reached only by id
     * land in slots 27 to 32.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.CONTAINER_LAYOUT, 27);
        sViewsWithIds.put(ViewIds.SCROLL_VIEW, 28);
        sViewsWithIds.put(ViewIds.BOTTOM_SPACER, 29);
        sViewsWithIds.put(ViewIds.TOP_SPACER, 30);
        sViewsWithIds.put(ViewIds.MESSAGE_INPUT, 31);
        sViewsWithIds.put(ViewIds.NOTE_INPUT, 32);
    }
    // each bit marks one observed value or variable whose views must be rebound
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    /**
     * Slot 1; a tap goes through callback 1, which saves the profile through pageModel.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton submitButton2;
    /**
     * Visibility follows state.getOwnerAvatarUploading(), field 14: VISIBLE while true, GONE
     * otherwise.
     */
    @NonNull
    public final android.widget.ProgressBar avatarProgress;
    /**
     * VISIBLE only when the partner photo URL and the partner initials are both empty.
     */
    @NonNull
    public final android.widget.ImageView coverImage2;
    /**
     * Holds the partner initials text; VISIBLE only when the partner photo URL is empty and the
     * initials are not.
     */
    @NonNull
    public final android.widget.TextView errorText;
    /**
     * Visibility follows state.getPartnerAvatarUploading(), field 9.
     */
    @NonNull
    public final android.widget.ProgressBar loadingProgress;
    /**
     * Set to GONE when the feature flags from pageModel ask to hide wedding details, VISIBLE
     * otherwise.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loadingLayout;
    /**
     * VISIBLE only while state.getLoading() holds true.
     */
    @NonNull
    public final net.wellavik.planner.ui.views.loading.CorporateLoadingView loadingView;
    /**
     * Visibility follows state.getCoverUploading(), field 13, together with the cover button
     * styling.
     */
    @NonNull
    public final android.widget.ProgressBar uploadProgress;
    /**
     * VISIBLE only when the user avatar URL and the user initials are both empty.
     */
    @NonNull
    public final android.widget.ImageView avatarImage2;
    /**
     * Shows the user initials, or an empty string while the owner image is loaded.
     */
    @NonNull
    public final android.widget.TextView nameText;
    // listeners
    public final TextViewBindingAdapter.OnTextChanged firstNameListener;
    /**
     * The field name does not decide what a click does; the number passed to ClickHandler does.
     * For example onBackClick carries 12, which opens the end-time picker in onCallbackClick.
     */
    public final android.view.View.OnClickListener onDeleteClick;
    public final android.view.View.OnClickListener onCancelClick;
    public final android.view.View.OnClickListener onEditPhotoClick;
    public final android.view.View.OnClickListener onPrivacyClick;
    public final android.view.View.OnClickListener onAvatarClick;
    public final android.view.View.OnClickListener onCoverClick;
    /**
     * Carries number 8, which onTextChanged routes to setPartnerName; firstNameListener carries 6,
     * routed to setOwnerName.
     */
    public final TextViewBindingAdapter.OnTextChanged lastNameListener;
    public final android.view.View.OnClickListener onBackClick;
    public final android.view.View.OnClickListener onSaveClick;
    public final android.view.View.OnClickListener onDoneClick;
    public final android.view.View.OnClickListener onSourceClick;
    public final android.view.View.OnClickListener onRetryClick;

    /**
     * Locates all 33 views of the inflated layout (slots 0 to 32) and hands the array to the main
     * constructor.
     */
    public ProfileEditBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    public ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 20 matches the observable field ids 0 to 19 handled in onFieldChange. The views passed
        // here become fields inherited from the superclass, such as coverButton and countdown.
        super(bindingComponent, root, 20
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (net.wellavik.launcher.presentation.homescreen.widget.Countdown) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[15]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[11]
            , (android.widget.Space) bindings[30]
            , (android.widget.EditText) bindings[32]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ScrollView) bindings[28]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[7]
            , (android.widget.Space) bindings[29]
            , (android.widget.EditText) bindings[31]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.EditText) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears each view's binding tag once mapBindings has found the view, so the lookup tags
        // do not stay on the views.
        this.coverButton.setTag(null);
        this.countdown.setTag(null);
        this.coverImage.setTag(null);
        this.weddingEndTimeInput.setTag(null);
        this.partnerNameInput.setTag(null);
        this.weddingStartTimeInput.setTag(null);
        this.ownerNameInput.setTag(null);
        // The slots read here (0, 1, 6, 8 to 10, 12 to 14, 18, 26) are exactly the ones not passed
        // to the superclass constructor.
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.submitButton2 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.submitButton2.setTag(null);
        this.avatarProgress = (android.widget.ProgressBar) bindings[10];
        this.avatarProgress.setTag(null);
        this.coverImage2 = (android.widget.ImageView) bindings[12];
        this.coverImage2.setTag(null);
        this.errorText = (android.widget.TextView) bindings[13];
        this.errorText.setTag(null);
        this.loadingProgress = (android.widget.ProgressBar) bindings[14];
        this.loadingProgress.setTag(null);
        this.loadingLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.loadingLayout.setTag(null);
        this.loadingView = (net.wellavik.planner.ui.views.loading.CorporateLoadingView) bindings[26];
        this.loadingView.setTag(null);
        this.uploadProgress = (android.widget.ProgressBar) bindings[6];
        this.uploadProgress.setTag(null);
        this.avatarImage2 = (android.widget.ImageView) bindings[8];
        this.avatarImage2.setTag(null);
        this.nameText = (android.widget.TextView) bindings[9];
        this.nameText.setTag(null);
        this.partnerAvatar.setTag(null);
        this.partnerGenderFrame.setTag(null);
        this.userAvatar.setTag(null);
        this.ownerGenderFrame.setTag(null);
        this.vendorFrame.setTag(null);
        this.weddingDateInput.setTag(null);
        this.weddingDateFrame.setTag(null);
        this.vendorText.setTag(null);
        this.privacyIcon.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        firstNameListener = new app.callback.ClickCallback(this, 6);
        onDeleteClick = new listeners.ClickHandler(this, 7);
        onCancelClick = new listeners.ClickHandler(this, 4);
        onEditPhotoClick = new listeners.ClickHandler(this, 5);
        onPrivacyClick = new listeners.ClickHandler(this, 2);
        onAvatarClick = new listeners.ClickHandler(this, 10);
        onCoverClick = new listeners.ClickHandler(this, 3);
        lastNameListener = new app.callback.ClickCallback(this, 8);
        onBackClick = new listeners.ClickHandler(this, 12);
        onSaveClick = new listeners.ClickHandler(this, 11);
        onDoneClick = new listeners.ClickHandler(this, 1);
        onSourceClick = new listeners.ClickHandler(this, 13);
        onRetryClick = new listeners.ClickHandler(this, 9);
        // Must come after the listeners are created. It replaces the initial -1 flags with the
        // full-invalidation bit, and the first pass that follows attaches these listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x800000 is part of every view-group mask in
                // executeBindings; on its own it makes every computation and view update run.
                mDirtyFlags = 0x800000L;
        }
        // Schedules executeBindings rather than running it here, so several invalidations before
        // the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts: a changed field, a new view model or a full invalidation all mean
            // the views are behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the value
        // was not applied. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.editProfileHandler == variableId) {
            setEditProfileHandler((EditProfileViewModel) variable);
        }
        else if (BindingVariables.editProfileViewModel == variableId) {
            setEditProfileViewModel((HomeScreenViewModel) variable);
        }
        else if (BindingVariables.presenter == variableId) {
            setPresenter((EditProfileFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEditProfileHandler(EditProfileViewModel EditProfileHandler) {
        // Stores into the inherited pageModel field and sets 0x100000, which appears in every
        // pageModel mask (0x900000, 0x900100, 0x900800, 0x908000). The next pass therefore
        // re-reads the flags and all three wedding texts from the new model.
        this.pageModel = EditProfileHandler;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(BindingVariables.editProfileHandler);
        super.requestRebind();
    }
    public void setEditProfileViewModel(HomeScreenViewModel EditProfileViewModel) {
        // Sets 0x200000, which appears in every mask of the form 0xa.....; a new view model
        // re-fetches its state and re-registers every state LiveData under the same field ids.
        this.viewModel = EditProfileViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(BindingVariables.editProfileViewModel);
        super.requestRebind();
    }
    public void setPresenter(EditProfileFragment Presenter) {
        // Only stores the fragment: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read presenter.
        this.presenter = Presenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the id a LiveData was registered under in executeBindings. Each handler
        // ORs bit 1<<id; for example id 12, registered to state.getPartnerName(), sets 0x1000. An
        // id outside 0 to 19 returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeVmFirstName((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeVmDescription((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeVmVisible((OptionalLiveData) object, fieldId);
            case 4 :
                return onChangeVmColor((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeVmPhone((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onChangeVmBusy((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7 :
                return onChangeVmIcon((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8 :
                return onChangeVmAvatarUrl((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9 :
                return onChangeVmLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 10 :
                return onChangeVmHint((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 11 :
                return onChangeVmLastName((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 12 :
                return onChangeVmTooltip((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 13 :
                return onChangeVmChecked((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 14 :
                return onChangeVmSelected((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 15 :
                return onChangeVmBio((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 16 :
                return onChangeVmCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 17 :
                return onChangeVmVendor((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 18 :
                return onChangeVmAddress((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 19 :
                return onChangeVmSubtitle((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Only a change notice for BindingVariables.data sets the bit and returns true so a rebind
     * follows; other property ids are ignored. Id 0 is registered to
     * state.getPartnerImageLoaded(), so bit 0x1 refreshes the partner initials and the partner
     * avatar.
     */
    public final boolean onChangeVmEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnabled, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 1 holds state.getVenueName(); bit 0x2 refreshes vendorText.
     */
    public final boolean onChangeVmFirstName(androidx.lifecycle.MutableLiveData<java.lang.String> VmFirstName, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 2 holds state.getUserAvatarUrl(); bit 0x4 reloads the user avatar and recomputes the user
     * placeholder visibility.
     */
    public final boolean onChangeVmDescription(androidx.lifecycle.MutableLiveData<java.lang.String> VmDescription, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 3 holds state.getLoading(); bit 0x8 updates only loadingView visibility.
     */
    public final boolean onChangeVmVisible(OptionalLiveData<java.lang.Boolean> VmVisible, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 4 holds state.getOwnerColor() as the user avatar colour; bit 0x10 resets the userAvatar
     * background and reloads that avatar.
     */
    public final boolean onChangeVmColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmColor, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 5 holds state.getBackgroundPhoto(); bit 0x20 reloads coverImage.
     */
    public final boolean onChangeVmPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhone, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 6 holds state.getOwnerImageLoaded(); bit 0x40 rebuilds the user initials text.
     */
    public final boolean onChangeVmBusy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmBusy, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 7 holds state.getUserName(); bit 0x80 rewrites ownerNameInput.
     */
    public final boolean onChangeVmIcon(androidx.lifecycle.MutableLiveData<java.lang.String> VmIcon, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 8 holds pageModel.getWeddingEndTimeText(); bit 0x100 rewrites weddingEndTimeInput.
     */
    public final boolean onChangeVmAvatarUrl(androidx.lifecycle.MutableLiveData<java.lang.String> VmAvatarUrl, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 9 holds state.getPartnerAvatarUploading(); bit 0x200 updates loadingProgress visibility.
     */
    public final boolean onChangeVmLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmLoading, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 10 holds state.getPartnerPhotoUrl(); bit 0x400 reloads the partner avatar and recomputes
     * both partner fallback visibilities.
     */
    public final boolean onChangeVmHint(androidx.lifecycle.MutableLiveData<java.lang.String> VmHint, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 11 holds pageModel.getWeddingDateText(); bit 0x800 rewrites weddingDateInput.
     */
    public final boolean onChangeVmLastName(androidx.lifecycle.MutableLiveData<java.lang.String> VmLastName, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 12 holds state.getPartnerName(); bit 0x1000 rewrites partnerNameInput.
     */
    public final boolean onChangeVmTooltip(androidx.lifecycle.MutableLiveData<java.lang.String> VmTooltip, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 13 holds state.getCoverUploading(); bit 0x2000 restyles coverButton and toggles
     * uploadProgress.
     */
    public final boolean onChangeVmChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmChecked, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 14 holds state.getOwnerAvatarUploading(); bit 0x4000 toggles avatarProgress.
     */
    public final boolean onChangeVmSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSelected, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 15 holds pageModel.getWeddingStartTimeText(); bit 0x8000 rewrites weddingStartTimeInput.
     */
    public final boolean onChangeVmBio(androidx.lifecycle.MutableLiveData<java.lang.String> VmBio, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 16 holds state.getOwnerColor() again, this time as the partner avatar colour; bit 0x10000
     * resets the partnerAvatar background.
     */
    public final boolean onChangeVmCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCount, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 17 holds state.getSelectedVendor(); bit 0x20000 refreshes the vendor name in vendorText.
     */
    public final boolean onChangeVmVendor(androidx.lifecycle.MutableLiveData<VendorSearchItemEntity> VmVendor, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 18 holds state.getUserInitial(). It is registered only on the pass where the user URL is
     * empty or initials are shown; bit 0x40000 rebuilds the user initials and the placeholder.
     */
    public final boolean onChangeVmAddress(androidx.lifecycle.MutableLiveData<java.lang.String> VmAddress, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 19 holds state.getPartnerInitial(); bit 0x80000 rewrites errorText and recomputes both
     * partner fallback visibilities.
     */
    public final boolean onChangeVmSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmSubtitle, int fieldId) {
        if (fieldId == BindingVariables.data) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes the pending bits and zeroes them under the lock. A change arriving while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are read once into locals. A null model leaves every value it feeds as null,
        // false or 0.
        EditProfileViewModel pageModel = this.pageModel;
        HomeScreenViewModel viewModel = this.viewModel;
        String weddingEndTimeText;
        String weddingStartTimeText;
        int weddingDetailsVisibility;
        String weddingDateText;
        // 0x908900 gathers everything pageModel supplies: its own bit, full invalidation and
        // fields 8, 11 and 15. Example: if only field 12 changed (0x1000), this whole block is
        // skipped and none of the pageModel views are written.
        if ((0x908900L & dirtyFlags) != 0L) {
            // The feature flags are re-read only for a new pageModel or a full invalidation. A
            // null model or flag manager counts as not hidden.
            long flagsDirty = dirtyFlags & 0x900000L;
            if (flagsDirty != 0L) {
                FeatureFlags flagSystemManager;
                if (pageModel != null) {
                    flagSystemManager = pageModel.getFlagSystemManager();
                } else {
                    flagSystemManager = null;
                }
                boolean hideWeddingDetails;
                if (flagSystemManager != null) {
                    hideWeddingDetails = flagSystemManager.shouldHideWeddingDetails();
                } else {
                    hideWeddingDetails = false;
                }
                if (flagsDirty != 0L) {
                    // Bits above 0x800000 are set only inside this pass, to record which side of a
                    // condition was taken; some of them are tested further down.
                    dirtyFlags |= hideWeddingDetails ? 2251799813685248L : 1125899906842624L;
                }
                if (hideWeddingDetails) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so hidden wedding details take up no
                    // space in the layout.
                    weddingDetailsVisibility = 8;
                } else {
                    weddingDetailsVisibility = 0;
                }
            } else {
                weddingDetailsVisibility = 0;
            }
            // Each dirty LiveData is re-registered under its field id before being read, so a
            // LiveData object replaced by the model is observed in place of the old one; passing
            // null drops the registration.
            if ((dirtyFlags & 0x900100L) != 0L) {
                LiveData endTimeData;
                if (pageModel != null) {
                    endTimeData = pageModel.getWeddingEndTimeText();
                } else {
                    endTimeData = null;
                }
                updateLiveDataRegistration(8, endTimeData);
                if (endTimeData != null) {
                    weddingEndTimeText = (String) endTimeData.getValue();
                } else {
                    weddingEndTimeText = null;
                }
            } else {
                weddingEndTimeText = null;
            }
            if ((dirtyFlags & 0x900800L) != 0L) {
                LiveData dateData;
                if (pageModel != null) {
                    dateData = pageModel.getWeddingDateText();
                } else {
                    dateData = null;
                }
                updateLiveDataRegistration(11, dateData);
                if (dateData != null) {
                    weddingDateText = (String) dateData.getValue();
                } else {
                    weddingDateText = null;
                }
            } else {
                weddingDateText = null;
            }
            if ((dirtyFlags & 0x908000L) != 0L) {
                LiveData startTimeData;
                if (pageModel != null) {
                    startTimeData = pageModel.getWeddingStartTimeText();
                } else {
                    startTimeData = null;
                }
                updateLiveDataRegistration(15, startTimeData);
                if (startTimeData != null) {
                    weddingStartTimeText = (String) startTimeData.getValue();
                } else {
                    weddingStartTimeText = null;
                }
            } else {
                weddingStartTimeText = null;
            }
        } else {
            weddingStartTimeText = null;
            weddingDetailsVisibility = 0;
            weddingEndTimeText = null;
            weddingDateText = null;
        }
        String partnerInitials;
        String vendorName;
        String ownerName;
        ColorStateList coverButtonTextColor;
        Integer partnerAvatarColor;
        String vendorHint;
        String coverUrl;
        String partnerAvatarUrl;
        int coverProgressVisibility;
        int userAvatarProgressVisibility;
        boolean showUserInitials;
        boolean showPartnerInitials;
        String partnerName;
        Integer userAvatarColor;
        String userAvatarUrl;
        boolean userAvatarUrlEmpty;
        boolean partnerAvatarUrlEmpty;
        HomeScreenState state;
        boolean hasPartnerPhoto;
        Drawable coverButtonBackground;
        int loadingViewVisibility;
        int partnerAvatarProgressVisibility;
        // 0xaf76ff covers viewModel, full invalidation and every state-backed field, which is
        // every id except 8, 11 and 15.
        if ((dirtyFlags & 0xaf76ffL) != 0L) {
            if (viewModel != null) {
                // state is fetched once and shared by every sub-block. With no viewModel each
                // LiveData below is null and its value falls back to null or false.
                state = viewModel.getState();
            } else {
                state = null;
            }
            // Partner group: fields 0, 10, 16 and 19 are re-registered together, so a change to
            // any one re-reads all four values.
            if ((dirtyFlags & 0xa90401L) != 0L) {
                LiveData hasPartnerPhotoData;
                LiveData partnerAvatarUrlData;
                LiveData partnerAvatarColorData;
                LiveData partnerInitialsData;
                if (state != null) {
                    hasPartnerPhotoData = state.getPartnerImageLoaded();
                    partnerAvatarUrlData = state.getPartnerPhotoUrl();
                    // The partner colour uses the same getter as the user avatar colour read under
                    // field 4.
                    partnerAvatarColorData = state.getOwnerColor();
                    partnerInitialsData = state.getPartnerInitial();
                } else {
                    partnerAvatarColorData = null;
                    partnerInitialsData = null;
                    hasPartnerPhotoData = null;
                    partnerAvatarUrlData = null;
                }
                updateLiveDataRegistration(0, hasPartnerPhotoData);
                updateLiveDataRegistration(10, partnerAvatarUrlData);
                updateLiveDataRegistration(16, partnerAvatarColorData);
                updateLiveDataRegistration(19, partnerInitialsData);
                Boolean hasPartnerPhotoValue = hasPartnerPhotoData != null ? (Boolean) hasPartnerPhotoData.getValue() : null;
                if (partnerAvatarUrlData != null) {
                    partnerAvatarUrl = (String) partnerAvatarUrlData.getValue();
                } else {
                    partnerAvatarUrl = null;
                }
                if (partnerAvatarColorData != null) {
                    partnerAvatarColor = (Integer) partnerAvatarColorData.getValue();
                } else {
                    partnerAvatarColor = null;
                }
                if (partnerInitialsData != null) {
                    partnerInitials = (String) partnerInitialsData.getValue();
                } else {
                    partnerInitials = null;
                }
                // safeUnbox turns a null Boolean into false, so an unset flag reads as no partner
                // photo.
                hasPartnerPhoto = ViewDataBinding.safeUnbox(hasPartnerPhotoValue);
                long partnerInitialsDirty = dirtyFlags & 0xa80001L;
                if (partnerInitialsDirty != 0L) {
                    // Example: an unloaded partner image (false) gives showPartnerInitials true,
                    // so errorText gets partnerInitials; once the image is loaded it gets an empty
                    // string.
                    showPartnerInitials = !hasPartnerPhoto;
                    if (partnerInitialsDirty != 0L) {
                        dirtyFlags |= showPartnerInitials ? 35184372088832L : 17592186044416L;
                    }
                } else {
                    showPartnerInitials = false;
                }
                long partnerAvatarUrlDirty = dirtyFlags & 0xa80400L;
                if (partnerAvatarUrlDirty != 0L) {
                    // TextUtils.isEmpty is true for null as well as for a zero-length string, so a
                    // missing URL counts as empty.
                    partnerAvatarUrlEmpty = TextUtils.isEmpty(partnerAvatarUrl);
                    if (partnerAvatarUrlDirty != 0L) {
                        if (partnerAvatarUrlEmpty) {
                            // This pair of marker bits is set only for an empty partner URL, and
                            // it is what later allows the partner initials to be tested for
                            // emptiness.
                            dirtyFlags |= 0x20000080000000L;
                        } else {
                            dirtyFlags |= 0x10000040000000L;
                        }
                    }
                } else {
                    partnerAvatarUrlEmpty = false;
                }
            } else {
                hasPartnerPhoto = false;
                partnerAvatarColor = null;
                partnerInitials = null;
                partnerAvatarUrl = null;
                showPartnerInitials = false;
                partnerAvatarUrlEmpty = false;
            }
            if ((dirtyFlags & 0xa20002L) != 0L) {
                LiveData vendorHintData;
                LiveData selectedVendorData;
                if (state != null) {
                    vendorHintData = state.getVenueName();
                    selectedVendorData = state.getSelectedVendor();
                } else {
                    vendorHintData = null;
                    selectedVendorData = null;
                }
                updateLiveDataRegistration(1, vendorHintData);
                updateLiveDataRegistration(17, selectedVendorData);
                if (vendorHintData != null) {
                    vendorHint = (String) vendorHintData.getValue();
                } else {
                    vendorHint = null;
                }
                VendorSearchItemEntity selectedVendor;
                if (selectedVendorData != null) {
                    selectedVendor = (VendorSearchItemEntity) selectedVendorData.getValue();
                } else {
                    selectedVendor = null;
                }
                // With no selected vendor, vendorName stays null; setVenueName receives it
                // together with vendorHint.
                if (selectedVendor != null) {
                    vendorName = selectedVendor.getName();
                } else {
                    vendorName = null;
                }
            } else {
                vendorHint = null;
                vendorName = null;
            }
            if ((dirtyFlags & 0xa40014L) != 0L) {
                LiveData userAvatarUrlData;
                if (state != null) {
                    userAvatarUrlData = state.getUserAvatarUrl();
                } else {
                    userAvatarUrlData = null;
                }
                updateLiveDataRegistration(2, userAvatarUrlData);
                if (userAvatarUrlData != null) {
                    userAvatarUrl = (String) userAvatarUrlData.getValue();
                } else {
                    userAvatarUrl = null;
                }
                // Emptiness is recomputed only when the URL (0x4) or the initials (0x40000)
                // changed, not on a colour-only change, even though the colour bit also opened
                // this block.
                long userAvatarUrlDirty = dirtyFlags & 0xa40004L;
                if (userAvatarUrlDirty != 0L) {
                    userAvatarUrlEmpty = TextUtils.isEmpty(userAvatarUrl);
                    if (userAvatarUrlDirty != 0L) {
                        if (userAvatarUrlEmpty) {
                            // Marks an empty user URL (bit 39); it gates both reading the user
                            // initials and their emptiness test below.
                            dirtyFlags |= 0x8000000000L;
                        } else {
                            dirtyFlags |= 0x4000000000L;
                        }
                    }
                } else {
                    userAvatarUrlEmpty = false;
                }
            } else {
                userAvatarUrl = null;
                userAvatarUrlEmpty = false;
            }
            // 0xa00008 covers field 3, registered to state.getLoading().
            long loadingDirty = dirtyFlags & 0xa00008L;
            if (loadingDirty != 0L) {
                LiveData loadingData;
                if (state != null) {
                    loadingData = state.getLoading();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(3, loadingData);
                // A null LiveData or a null value unboxes to false, so loadingView defaults to
                // GONE.
                boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if (loadingDirty != 0L) {
                    dirtyFlags |= loading ? 8589934592L : 4294967296L;
                }
                if (!loading) {
                    loadingViewVisibility = 8;
                } else {
                    loadingViewVisibility = 0;
                }
            } else {
                loadingViewVisibility = 0;
            }
            if ((dirtyFlags & 0xa00014L) != 0L) {
                LiveData userAvatarColorData;
                if (state != null) {
                    userAvatarColorData = state.getOwnerColor();
                } else {
                    userAvatarColorData = null;
                }
                updateLiveDataRegistration(4, userAvatarColorData);
                if (userAvatarColorData != null) {
                    userAvatarColor = (Integer) userAvatarColorData.getValue();
                } else {
                    userAvatarColor = null;
                }
            } else {
                userAvatarColor = null;
            }
            if ((dirtyFlags & 0xa00020L) != 0L) {
                LiveData coverUrlData;
                if (state != null) {
                    coverUrlData = state.getBackgroundPhoto();
                } else {
                    coverUrlData = null;
                }
                updateLiveDataRegistration(5, coverUrlData);
                if (coverUrlData != null) {
                    coverUrl = (String) coverUrlData.getValue();
                } else {
                    coverUrl = null;
                }
            } else {
                coverUrl = null;
            }
            // Also triggered by field 18, so the user initials text is rebuilt when the initials
            // themselves change.
            long userPhotoDirty = dirtyFlags & 0xa40040L;
            if (userPhotoDirty != 0L) {
                LiveData hasUserPhotoData;
                if (state != null) {
                    hasUserPhotoData = state.getOwnerImageLoaded();
                } else {
                    hasUserPhotoData = null;
                }
                updateLiveDataRegistration(6, hasUserPhotoData);
                // The inverse of the owner-image flag, with null read as not loaded, so initials
                // show until an image is loaded.
                showUserInitials = !ViewDataBinding.safeUnbox(hasUserPhotoData != null ? (Boolean) hasUserPhotoData.getValue() : null);
                if (userPhotoDirty != 0L) {
                    // Bit 41 marks that initials are shown; together with bit 39 it decides
                    // whether the user initials are read at all.
                    dirtyFlags |= showUserInitials ? 2199023255552L : 1099511627776L;
                }
            } else {
                showUserInitials = false;
            }
            if ((dirtyFlags & 0xa00080L) != 0L) {
                LiveData ownerNameData;
                if (state != null) {
                    ownerNameData = state.getUserName();
                } else {
                    ownerNameData = null;
                }
                updateLiveDataRegistration(7, ownerNameData);
                if (ownerNameData != null) {
                    ownerName = (String) ownerNameData.getValue();
                } else {
                    ownerName = null;
                }
            } else {
                ownerName = null;
            }
            long partnerAvatarLoadingDirty = dirtyFlags & 0xa00200L;
            if (partnerAvatarLoadingDirty != 0L) {
                LiveData partnerAvatarLoadingData;
                if (state != null) {
                    partnerAvatarLoadingData = state.getPartnerAvatarUploading();
                } else {
                    partnerAvatarLoadingData = null;
                }
                updateLiveDataRegistration(9, partnerAvatarLoadingData);
                boolean partnerAvatarLoading = ViewDataBinding.safeUnbox(partnerAvatarLoadingData != null ? (Boolean) partnerAvatarLoadingData.getValue() : null);
                if (partnerAvatarLoadingDirty != 0L) {
                    dirtyFlags |= partnerAvatarLoading ? 34359738368L : 17179869184L;
                }
                // Progress is VISIBLE only while the partner upload flag is true; null reads as
                // false and hides it.
                if (!partnerAvatarLoading) {
                    partnerAvatarProgressVisibility = 8;
                } else {
                    partnerAvatarProgressVisibility = 0;
                }
            } else {
                partnerAvatarProgressVisibility = 0;
            }
            if ((dirtyFlags & 0xa01000L) != 0L) {
                LiveData partnerNameData;
                if (state != null) {
                    partnerNameData = state.getPartnerName();
                } else {
                    partnerNameData = null;
                }
                updateLiveDataRegistration(12, partnerNameData);
                if (partnerNameData != null) {
                    partnerName = (String) partnerNameData.getValue();
                } else {
                    partnerName = null;
                }
            } else {
                partnerName = null;
            }
            long coverLoadingDirty = dirtyFlags & 0xa02000L;
            if (coverLoadingDirty != 0L) {
                LiveData coverLoadingData;
                if (state != null) {
                    coverLoadingData = state.getCoverUploading();
                } else {
                    coverLoadingData = null;
                }
                updateLiveDataRegistration(13, coverLoadingData);
                boolean coverLoading = ViewDataBinding.safeUnbox(coverLoadingData != null ? (Boolean) coverLoadingData.getValue() : null);
                if (coverLoadingDirty != 0L) {
                    dirtyFlags |= coverLoading ? 138009378816L : 69004689408L;
                }
                // While the cover upload runs the bar is VISIBLE, the text uses TEXT_PRIMARY and
                // the background is ICON_ON. Otherwise the bar is GONE with TEXT_SECONDARY and
                // ICON_OFF. Resources are resolved through the button's own context.
                coverProgressVisibility = coverLoading ? 0 : 8;
                if (coverLoading) {
                    coverButtonTextColor = AppCompatResources.getColorStateList(this.coverButton.getContext(), ColorRes.TEXT_PRIMARY);
                } else {
                    coverButtonTextColor = AppCompatResources.getColorStateList(this.coverButton.getContext(), ColorRes.TEXT_SECONDARY);
                }
                coverButtonBackground = AppCompatResources.getDrawable(this.coverButton.getContext(), coverLoading ? DrawableIds.ICON_ON : DrawableIds.ICON_OFF);
            } else {
                coverButtonTextColor = null;
                coverButtonBackground = null;
                coverProgressVisibility = 0;
            }
            long userAvatarLoadingDirty = dirtyFlags & 0xa04000L;
            if (userAvatarLoadingDirty != 0L) {
                LiveData userAvatarLoadingData;
                if (state != null) {
                    userAvatarLoadingData = state.getOwnerAvatarUploading();
                } else {
                    userAvatarLoadingData = null;
                }
                updateLiveDataRegistration(14, userAvatarLoadingData);
                boolean userAvatarLoading = ViewDataBinding.safeUnbox(userAvatarLoadingData != null ? (Boolean) userAvatarLoadingData.getValue() : null);
                if (userAvatarLoadingDirty != 0L) {
                    dirtyFlags |= userAvatarLoading ? 134217728L : 67108864L;
                }
                // Same rule for the owner avatar upload: VISIBLE while true, GONE for false or
                // null.
                userAvatarProgressVisibility = userAvatarLoading ? 0 : 8;
            } else {
                userAvatarProgressVisibility = 0;
            }
        } else {
            showUserInitials = false;
            coverButtonTextColor = null;
            userAvatarProgressVisibility = 0;
            partnerAvatarProgressVisibility = 0;
            loadingViewVisibility = 0;
            ownerName = null;
            partnerName = null;
            coverProgressVisibility = 0;
            coverButtonBackground = null;
            state = null;
            showPartnerInitials = false;
            coverUrl = null;
            partnerAvatarUrlEmpty = false;
            userAvatarUrlEmpty = false;
            partnerAvatarUrl = null;
            userAvatarUrl = null;
            partnerAvatarColor = null;
            hasPartnerPhoto = false;
            userAvatarColor = null;
            partnerInitials = null;
            vendorHint = null;
            vendorName = null;
        }
        boolean partnerInitialsEmpty;
        boolean partnerInitialsNotEmpty;
        // Reached only when the partner URL was found empty in this pass, so the initials are only
        // tested for emptiness when there is no partner photo URL.
        if ((dirtyFlags & 0x20000080000000L) != 0L) {
            partnerInitialsEmpty = TextUtils.isEmpty(partnerInitials);
            if ((dirtyFlags & 0x20000000000000L) != 0L) {
                partnerInitialsNotEmpty = !partnerInitialsEmpty;
            } else {
                partnerInitialsNotEmpty = false;
            }
        } else {
            partnerInitialsEmpty = false;
            partnerInitialsNotEmpty = false;
        }
        String partnerInitialsText;
        // Uses the same mask that computed showPartnerInitials, so the text is built from a flag
        // read in this pass.
        if ((dirtyFlags & 0xa80001L) != 0L) {
            partnerInitialsText = showPartnerInitials ? partnerInitials : "";
        } else {
            partnerInitialsText = null;
        }
        String userInitials;
        boolean userInitialsEmpty;
        // Reads the user initials only when the user URL is empty or initials are to be shown;
        // field 18 is registered only on this path.
        if ((dirtyFlags & 0x28000000000L) != 0L) {
            LiveData userInitialsData;
            if (state != null) {
                userInitialsData = state.getUserInitial();
            } else {
                userInitialsData = null;
            }
            updateLiveDataRegistration(18, userInitialsData);
            if (userInitialsData != null) {
                userInitials = (String) userInitialsData.getValue();
            } else {
                userInitials = null;
            }
            if ((dirtyFlags & 0x8000000000L) != 0L) {
                userInitialsEmpty = TextUtils.isEmpty(userInitials);
            } else {
                userInitialsEmpty = false;
            }
        } else {
            userInitials = null;
            userInitialsEmpty = false;
        }
        long partnerPlaceholderDirty = dirtyFlags & 0xa80400L;
        int partnerPlaceholderVisibility;
        int partnerInitialsVisibility;
        // Example: URL empty with initials "AB" gives coverImage2 GONE and errorText VISIBLE. URL
        // empty with empty initials gives coverImage2 VISIBLE and errorText GONE.
        if (partnerPlaceholderDirty != 0L) {
            // With a partner URL present both flags are forced false, which hides both fallback
            // views.
            if (!partnerAvatarUrlEmpty) {
                partnerInitialsEmpty = false;
            }
            if (!partnerAvatarUrlEmpty) {
                partnerInitialsNotEmpty = false;
            }
            if (partnerPlaceholderDirty != 0L) {
                dirtyFlags |= partnerInitialsEmpty ? 8796093022208L : 4398046511104L;
            }
            if ((dirtyFlags & 0xa80400L) != 0L) {
                dirtyFlags |= partnerInitialsNotEmpty ? 562949953421312L : 281474976710656L;
            }
            partnerPlaceholderVisibility = partnerInitialsEmpty ? 0 : 8;
            partnerInitialsVisibility = partnerInitialsNotEmpty ? 0 : 8;
        } else {
            partnerPlaceholderVisibility = 0;
            partnerInitialsVisibility = 0;
        }
        long userPlaceholderDirty = dirtyFlags & 0xa40004L;
        int userPlaceholderVisibility;
        if (userPlaceholderDirty != 0L) {
            // The user placeholder is VISIBLE only when both the user URL and the user initials
            // are empty.
            if (!userAvatarUrlEmpty) {
                userInitialsEmpty = false;
            }
            if (userPlaceholderDirty != 0L) {
                dirtyFlags |= userInitialsEmpty ? 140737488355328L : 70368744177664L;
            }
            userPlaceholderVisibility = userInitialsEmpty ? 0 : 8;
        } else {
            userPlaceholderVisibility = 0;
        }
        long userInitialsDirty = dirtyFlags & 0xa40040L;
        String userInitialsText;
        if (userInitialsDirty != 0L) {
            // Blank while the owner image is loaded, otherwise the initials read above.
            userInitialsText = !showUserInitials ? "" : userInitials;
        } else {
            userInitialsText = null;
        }
        // Each view update below is guarded by the mask of the block that computed its value, or
        // by a mask contained in it. The defaults from skipped blocks therefore never reach the
        // views.
        if ((dirtyFlags & 0xa02000L) != 0L) {
            ViewBindingAdapter.setBackground(this.coverButton, coverButtonBackground);
            this.coverButton.setTextColor(coverButtonTextColor);
            this.uploadProgress.setVisibility(coverProgressVisibility);
        }
        // Listeners never change, so they are attached only on full invalidation, which the
        // constructor triggers once. Each one's number decides the action: weddingEndTimeInput
        // gets 12 (end-time picker) and weddingDateFrame gets 10 (date picker).
        if ((0x800000L & dirtyFlags) != 0L) {
            this.coverButton.setOnClickListener(this.onCoverClick);
            this.weddingEndTimeInput.setOnClickListener(this.onBackClick);
            // The watcher reports every edit back through onTextChanged with number 8, which
            // forwards to setPartnerName; ownerNameInput below uses 6 for setOwnerName.
            TextViewBindingAdapter.setTextWatcher(this.partnerNameInput, null, this.lastNameListener, null, null);
            this.weddingStartTimeInput.setOnClickListener(this.onSaveClick);
            TextViewBindingAdapter.setTextWatcher(this.ownerNameInput, null, this.firstNameListener, null, null);
            this.submitButton2.setOnClickListener(this.onDoneClick);
            this.partnerAvatar.setOnClickListener(this.onEditPhotoClick);
            this.partnerGenderFrame.setOnClickListener(this.onRetryClick);
            this.userAvatar.setOnClickListener(this.onCancelClick);
            this.ownerGenderFrame.setOnClickListener(this.onDeleteClick);
            this.vendorFrame.setOnClickListener(this.onSourceClick);
            this.weddingDateFrame.setOnClickListener(this.onAvatarClick);
            this.privacyIcon.setOnClickListener(this.onPrivacyClick);
        }
        if ((0xa00000L & dirtyFlags) != 0L) {
            // countdown receives the view model object itself whenever a new model is set or
            // everything is invalidated.
            this.countdown.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xa00020L) != 0L) {
            ImageView view = this.coverImage;
            // The placeholder drawable is resolved from the image view's own context for each load
            // of the cover URL.
            ImageBindingAdapter.loadAvatarOrUrl(view, coverUrl, AppCompatResources.getDrawable(view.getContext(), DrawableIds.PLACEHOLDER), null, null, null);
        }
        if ((0x900100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.weddingEndTimeInput, weddingEndTimeText);
        }
        if ((0xa01000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.partnerNameInput, partnerName);
        }
        if ((0x908000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.weddingStartTimeInput, weddingStartTimeText);
        }
        if ((dirtyFlags & 0xa00080L) != 0L) {
            TextViewBindingAdapter.setText(this.ownerNameInput, ownerName);
        }
        if ((0xa04000L & dirtyFlags) != 0L) {
            this.avatarProgress.setVisibility(userAvatarProgressVisibility);
        }
        if ((dirtyFlags & 0xa80400L) != 0L) {
            this.coverImage2.setVisibility(partnerPlaceholderVisibility);
            this.errorText.setVisibility(partnerInitialsVisibility);
        }
        if ((dirtyFlags & 0xa80001L) != 0L) {
            TextViewBindingAdapter.setText(this.errorText, partnerInitialsText);
        }
        if ((dirtyFlags & 0xa00200L) != 0L) {
            this.loadingProgress.setVisibility(partnerAvatarProgressVisibility);
        }
        if ((0x900000L & dirtyFlags) != 0L) {
            this.loadingLayout.setVisibility(weddingDetailsVisibility);
        }
        if ((dirtyFlags & 0xa00008L) != 0L) {
            this.loadingView.setVisibility(loadingViewVisibility);
        }
        if ((dirtyFlags & 0xa40004L) != 0L) {
            this.avatarImage2.setVisibility(userPlaceholderVisibility);
        }
        if (userInitialsDirty != 0L) {
            TextViewBindingAdapter.setText(this.nameText, userInitialsText);
        }
        if ((0xa10000L & dirtyFlags) != 0L) {
            // A null colour unboxes to 0 before being turned into a ColorDrawable background.
            ViewBindingAdapter.setBackground(this.partnerAvatar, Converters.convertColorToDrawable(safeUnbox(partnerAvatarColor)));
        }
        if ((dirtyFlags & 0xa90401L) != 0L) {
            // Shares the partner group mask, so any of fields 0, 10, 16 or 19 reloads the avatar
            // with the URL, colour, photo flag and initials from this pass.
            ImageBindingAdapter.loadAvatarOrDefault(this.partnerAvatar, partnerAvatarUrl, null, viewModel, partnerAvatarColor, hasPartnerPhoto, partnerInitials);
        }
        if ((0xa00010L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setBackground(this.userAvatar, Converters.convertColorToDrawable(safeUnbox(userAvatarColor)));
        }
        if ((dirtyFlags & 0xa00014L) != 0L) {
            // Runs on a URL, initials or colour change, since all of these share the user avatar
            // mask.
            ImageBindingAdapter.loadAvatarOrUrl(this.userAvatar, userAvatarUrl, null, viewModel, Boolean.FALSE, userAvatarColor);
        }
        if ((0x900800L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.weddingDateInput, weddingDateText);
        }
        if ((dirtyFlags & 0xa20002L) != 0L) {
            // Runs on a change to either the venue name or the selected vendor; both values are
            // passed together.
            TextBindingAdaptersKt.setVenueName(this.vendorText, vendorName, vendorHint);
        }
    }
    // callback impls
    @Override
    public final void onTextChanged(int sourceId, java.lang.CharSequence message, int start, int before, int count) {
        // Only numbers 6 and 8 act, and any other number is ignored. Example: typing in
        // partnerNameInput arrives with 8 and passes the field's current text to setPartnerName.
        // With no pageModel the edit is dropped.
        if (sourceId != 6) {
            if (sourceId == 8) {
                EditProfileViewModel pageModel = this.pageModel;
                if (pageModel != null) {
                    pageModel.setPartnerName(message);
                }
            }
        } else {
            EditProfileViewModel pageModel = this.pageModel;
            if (pageModel != null) {
                pageModel.setOwnerName(message);
            }
        }
    }

    @Override
    public final void onCallbackClick(int type_action, android.view.View callbackArg_0) {
        // The number held by the tapped view's listener picks the action. 3, 4 and 5 ask viewModel
        // to show the layer for the cover, the user avatar or the partner avatar, and 13 does the
        // same for the vendor search. The rest go to pageModel. If the target model is null the
        // tap does nothing, and 6, 8 or unknown numbers fall through to default.
        switch(type_action) {
            case 1: {
                EditProfileViewModel pageModel = this.pageModel;
                if (pageModel != null) {
                    pageModel.saveProfile();
                }
                break;
            }
            case 2: {
                EditProfileViewModel pageModel = this.pageModel;
                if (pageModel != null) {
                    pageModel.openPrivacyUrl();
                }
                break;
            }
            case 3: {
                HomeScreenViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showTypedLayer(ImageSource.COVER);
                }
                break;
            }
            case 4: {
                HomeScreenViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showTypedLayer(ImageSource.USER_AVATAR);
                }
                break;
            }
            case 5: {
                HomeScreenViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showTypedLayer(ImageSource.PARTNER_AVATAR);
                }
                break;
            }
            case 7: {
                EditProfileViewModel pageModel = this.pageModel;
                if (pageModel != null) {
                    // Number 7 comes from ownerGenderFrame and passes false; number 9 from
                    // partnerGenderFrame passes true.
                    pageModel.showGenderDialog(false);
                }
                break;
            }
            case 9: {
                EditProfileViewModel pageModel = this.pageModel;
                if (pageModel != null) {
                    pageModel.showGenderDialog(true);
                }
                break;
            }
            case 10: {
                EditProfileViewModel pageModel = this.pageModel;
                if (pageModel != null) {
                    pageModel.showDatePicker();
                }
                break;
            }
            case 11: {
                EditProfileViewModel pageModel = this.pageModel;
                if (pageModel != null) {
                    pageModel.showStartTimePicker();
                }
                break;
            }
            case 12: {
                EditProfileViewModel pageModel = this.pageModel;
                if (pageModel != null) {
                    pageModel.showEndTimePicker();
                }
                break;
            }
            case 13: {
                HomeScreenViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Shows the vendor search layer tagged with EditSource.FROM_EDIT_PROFILE,
                    // triggered by a tap on vendorFrame.
                    viewModel.showBehaviorLayer(VendorSearchState.EditSource.FROM_EDIT_PROFILE);
                }
                break;
            }
            default:
                break;
        }
    }
}
