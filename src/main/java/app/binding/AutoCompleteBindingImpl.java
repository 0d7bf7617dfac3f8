/*
 * Binds the autocomplete search row to a filters view model through a bit mask of pending changes.
 * Setters and the two LiveData observers OR a bit into dirtyFlags and request a rebind.
 * executeBindings then takes and clears the mask under a lock and updates only the views whose
 * inputs changed. The hint follows a feature flag from the view model, the error container follows
 * getCitiesError, the progress bar follows getCitiesLoading and the footer follows the loading
 * variable. onTextChanged forwards the search field and filter item to the view model's city
 * search.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.ClickCallback;
import app.filters.FiltersViewModel;
import app.filters2.FilterItem;
import app.flags4.FeatureFlags;
import app.gesture.BindingVariables;
import app.gesture.StringResources;
import app.res.ViewIds;

public class AutoCompleteBindingImpl extends AutoCompleteBinding implements ClickCallback.Callback {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the divider and icon ids to slots 5 and 6 of the array that mapBindings fills, which
     * the second constructor casts to those views.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.divider, 5);
        viewsWithIds.put(ViewIds.icon, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    public final TextViewBindingAdapter.OnTextChanged clickCallback;
    /**
     * Pending-change bits: 0x1 error LiveData, 0x2 loading LiveData, 0x4 controller, 0x8 loading,
     * 0x10 view model, 0x20 full rebind. It starts as all ones, and the constructor's
     * invalidateAll narrows it to 0x20.
     */
    public long dirtyFlags = -1L;

    public AutoCompleteBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root ConstraintLayout, 1 to 4 are the search field, progress bar,
        // container and footer, and 5 and 6 are divider and icon.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    public AutoCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the observer slots used by updateLiveDataRegistration:
        // slot 0 for the error LiveData and slot 1 for the loading LiveData.
        super(bindingComponent, root, 2,
                (View) bindings[5],
                (ImageView) bindings[6],
                (AppCompatAutoCompleteTextView) bindings[1],
                (FrameLayout) bindings[3],
                (ProgressBar) bindings[2],
                (View) bindings[4]
        );
        this.searchField.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.footer.setTag(null);
        setRootTag(root);
        // Built with this object as its callback and source id 1. It becomes the on-text-changed
        // listener when executeBindings installs the text watcher.
        this.clickCallback = new ClickCallback(this, 1);
        // Schedules a first full bind, so the hint, watcher and visibilities are applied before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 falls inside every mask in executeBindings, so all
            // views are refreshed anyway. It is the only bit that installs the text watcher.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for ids this layout does not handle, so the caller can tell the variable
        // was ignored. The item id feeds setController and lastItem feeds setLoading.
        if (BindingVariables.item == variableId) {
            setController((FilterItem) variable);
        } else if (BindingVariables.lastItem == variableId) {
            setLoading((Boolean) variable);
        } else if (BindingVariables.viewModel == variableId) {
            setViewModel((FiltersViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x4, which no view update in executeBindings tests; the controller only takes
     * effect when onTextChanged reads it.
     */
    public void setController(@Nullable FilterItem controller) {
        this.controller = controller;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    /**
     * Bit 0x8 drives only the footer visibility.
     */
    public void setLoading(@Nullable Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.lastItem);
        super.requestRebind();
    }

    /**
     * Bit 0x10 refreshes the hint, the error container and the progress bar.
     */
    public void setViewModel(@Nullable FiltersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean isChange;
        switch (localFieldId) {
            case 0:
                isChange = onChangeHideLiveData((MutableLiveData<Boolean>) object, fieldId);
                break;
            case 1:
                isChange = onChangeShowLiveData((MutableLiveData<Boolean>) object, fieldId);
                break;
            default:
                isChange = false;
                break;
        }
        return isChange;
    }

    public final boolean onChangeShowLiveData(MutableLiveData<Boolean> showLiveData, int fieldId) {
        // Only the whole-object change id marks bit 0x2; any other field id is not treated as a
        // change.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeHideLiveData(MutableLiveData<Boolean> hideLiveData, int fieldId) {
        // Same rule for the error LiveData, marking bit 0x1.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onTextChanged(int sourceId, CharSequence s, int start, int before, int count) {
        // Fields are copied to locals before the null check and the call. With no view model,
        // typing is ignored. A null controller is passed on as is.
        FilterItem filterItemController = this.controller;
        FiltersViewModel viewModel = this.viewModel;
        AppCompatAutoCompleteTextView autoCompleteTextViewSearchField = this.searchField;
        if (viewModel != null) {
            viewModel.searchCities(filterItemController, autoCompleteTextViewSearchField);
        }
    }

    @Override
    public void executeBindings() {
        long flagsCurrent;
        // The mask is read and cleared under the lock, so a setter running during binding sets a
        // fresh bit and gets another pass.
        synchronized (this) {
            flagsCurrent = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loadingClean = false;
        Boolean loading = this.loading;
        FiltersViewModel viewModel = this.viewModel;
        int foldedLoadingViewGone = 0;
        String searchHint = null;
        boolean error = false;
        int progressVisibility = 0;
        LiveData citiesLoading = null;

        // 0x3F covers all six input bits. Values are computed first, and views are updated
        // afterwards only for the bits that apply to them.
        if ((flagsCurrent & 0x3FL) != 0) {
            if ((flagsCurrent & 0x28L) != 0) {
                // safeUnbox turns null into false. So TRUE gives 0 (VISIBLE) for the footer, while
                // null or FALSE gives 8 (GONE).
                if (safeUnbox(loading)) {
                    loadingClean = true;
                }
                if (loadingClean) {
                    flagsCurrent |= 0x80L;
                } else {
                    flagsCurrent |= 0x40L;
                }
                foldedLoadingViewGone = loadingClean ? 0 : 8;
            }

            // 0x30 means view model or full rebind. Without a view model or flag manager the flag
            // reads false and the default hint string is used.
            boolean hintDirty = (flagsCurrent & 0x30L) != 0;
            if (hintDirty) {
                FeatureFlags flagSystemManager = null;
                if (viewModel != null) {
                    flagSystemManager = viewModel.getFlagSystemManager();
                }

                boolean flagEnabled = false;
                if (flagSystemManager != null) {
                    flagEnabled = flagSystemManager.isVendorsFlagEnabled();
                }
                if (hintDirty) {
                    if (flagEnabled) {
                        flagsCurrent |= 0x200L;
                    } else {
                        flagsCurrent |= 0x100L;
                    }
                }

                if (flagEnabled) {
                    searchHint = this.searchField.getResources().getString(StringResources.searchHintAlternative);
                } else {
                    searchHint = this.searchField.getResources().getString(StringResources.searchHintDefault);
                }
            }

            // 0x31 adds the error LiveData bit. Registering slot 0 with the current LiveData, or
            // with null when there is no view model, keeps the observer in step with the bound
            // view model.
            if ((flagsCurrent & 0x31L) != 0) {
                LiveData hide = null;
                if (viewModel != null) {
                    hide = viewModel.getCitiesError();
                }
                updateLiveDataRegistration(0, hide);
                // A missing LiveData or a null value counts as false, which leaves the error
                // container GONE.
                boolean hideValue = safeUnbox(hide != null ? (Boolean) hide.getValue() : null);
                if ((flagsCurrent & 0x31L) != 0) {
                    if (hideValue) {
                        flagsCurrent |= 0x2000L;
                    } else {
                        flagsCurrent |= 0x1000L;
                    }
                }
                error = hideValue;
            }

            if ((flagsCurrent & 0x32L) != 0) {
                if (viewModel != null) {
                    citiesLoading = viewModel.getCitiesLoading();
                }
                // Same pattern on slot 1 for the loading LiveData: true shows the progress bar,
                // while false or null gives 8 (GONE).
                updateLiveDataRegistration(1, citiesLoading);
                boolean showValue = safeUnbox(citiesLoading != null ? (Boolean) citiesLoading.getValue() : null);
                if ((flagsCurrent & 0x32L) != 0) {
                    if (showValue) {
                        flagsCurrent |= 0x800L;
                    } else {
                        flagsCurrent |= 0x400L;
                    }
                }
                progressVisibility = showValue ? 0 : 8;
            }
        }

        if ((flagsCurrent & 0x30L) != 0) {
            this.searchField.setHint(searchHint);
        }

        // Only a full rebind attaches the watcher, once after construction and again on each
        // invalidateAll. The before and after listeners stay null.
        if ((0x20L & flagsCurrent) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchField,
                    null,
                    this.clickCallback,
                    null,
                    null);
        }

        if ((flagsCurrent & 0x31L) != 0) {
            // The container is shown only when the error value is true; for example, true gives 0
            // (VISIBLE) and false gives 8 (GONE).
            this.container.setVisibility(error ? 0 : 8);
        }

        if ((flagsCurrent & 0x32L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }

        // The footer follows the loading variable alone, so a change only to the view model leaves
        // it untouched.
        if ((flagsCurrent & 0x28L) != 0) {
            this.footer.setVisibility(foldedLoadingViewGone);
        }
    }
}
