/*
 * Binds the vendor search screen's views to a VendorSearchViewModel, plus a footer text taken from
 * a HomeScreenViewModel's state. Setters and LiveData change callbacks record bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits, reads only the LiveData
 * values the bits call for, re-registers observers by slot index 0-9, and writes text, drawables,
 * visibility and list data into the views. Clicks on six views go through ClickHandler instances
 * into onCallbackClick, which forwards them to the current view model.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.ImageBindingAdapter;
import adapters.ItemBindingAdapter;
import app.ui.helpers.VisibilityAdapters;
import app.gesture.BindingVariables;
import app.gesture.DrawableIds;
import app.gesture.StringResources;
import app.res.ViewIds;
import listeners.ClickHandler;
import homescreen2.HomeScreenState;
import homescreen2.HomeScreenViewModel;
import app.listevents.NonNullLiveData;
import app.listevents.OptionalLiveData;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import homescreen.vendorsearch.VendorSearchState;
import homescreen.vendorsearch.VendorSearchViewModel;

public class VendorBinding extends SearchScreenBinding implements ClickHandler.ClickListener {

    /**
     * Null: this layout has no included layouts to map.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of five header views that carry no binding tag to slots 15-19 of the array that
     * mapBindings fills, so the constructor can pick them out by position.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 searchButtonEnabled, 2 filterEnabled, 4 selectedVendorName, 8 promo text, 16 saving,
     * 32 vendorsLoading, 64 searchLoading, 128 searchText, 256 canProceed, 512 origin, 1024
     * viewModel, 2048 itemViewModel, 4096 full rebind. The field starts at -1 until the
     * constructor's invalidateAll sets it to 4096.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final CorporateLoadingView loadingView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout footerLayout;
    public final View.OnClickListener onSubtitleClick;
    public final View.OnClickListener onIconClick;
    public final View.OnClickListener onTitleClick;
    public final View.OnClickListener onActionClick;
    public final View.OnClickListener onRootClick;
    public final View.OnClickListener onFooterClick;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.headerLayout, 15);
        sViewsWithIds.put(ViewIds.headerTitle, 16);
        sViewsWithIds.put(ViewIds.headerIcon, 17);
        sViewsWithIds.put(ViewIds.headerSubtitle, 18);
        sViewsWithIds.put(ViewIds.headerLabel, 19);
    }

    /**
     * mapBindings walks the root and fills a 20-slot array, placing tagged views by their tag
     * index and ID-only views through sViewsWithIds.
     */
    public VendorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public VendorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots, matching indices 0-9 used with
        // updateLiveDataRegistration and onFieldChange; the other array positions feed the
        // inherited views such as backButton, itemList and searchInput.
        super(bindingComponent, root, 10, (ImageView) bindings[11], (TextView) bindings[19], (EditText) bindings[3], (ImageView) bindings[17], (ConstraintLayout) bindings[0], (RecyclerView) bindings[7], (TextView) bindings[9], (ConstraintLayout) bindings[15], (TextView) bindings[2], (TextView) bindings[18], (TextView) bindings[16], (ImageView) bindings[1]);
        // Each tag is cleared once its view has been taken from the array, and setRootTag then
        // links this binding to the root.
        backButton.setTag(null);
        itemList.setTag(null);
        this.cardLayout = (ConstraintLayout) bindings[10];
        this.cardLayout.setTag(null);
        this.titleView = (TextView) bindings[12];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[13];
        this.subtitleView.setTag(null);
        this.loadingView = (CorporateLoadingView) bindings[14];
        this.loadingView.setTag(null);
        this.iconView = (ImageView) bindings[4];
        this.iconView.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.imageView = (ImageView) bindings[6];
        this.imageView.setTag(null);
        this.footerLayout = (ConstraintLayout) bindings[8];
        this.footerLayout.setTag(null);
        searchInput.setTag(null);
        emptyText.setTag(null);
        footerTitle.setTag(null);
        container.setTag(null);
        icon.setTag(null);
        setRootTag(root);
        // Source ids must match the cases in onCallbackClick: 1 addVendor, 2 emitRefreshEvent, 3
        // submitSelectedVendor, 4 and 5 toggleFilter, 6 onSummaryProfileAction.
        this.onSubtitleClick = new ClickHandler(this, 6);
        this.onIconClick = new ClickHandler(this, 2);
        this.onTitleClick = new ClickHandler(this, 5);
        this.onActionClick = new ClickHandler(this, 1);
        this.onRootClick = new ClickHandler(this, 4);
        this.onFooterClick = new ClickHandler(this, 3);
        // Runs last, so the first executeBindings sees bit 4096 and writes every view, including
        // attaching the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of or-ing is enough, because every mask tested directly in
            // executeBindings contains 4096, so this one bit makes every block run.
            this.mDirtyFlags = 4096;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means a setter or an observed LiveData changed since
            // executeBindings last cleared the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration, and slot n sets dirty bit 1
     * << n; for example, slot 4 (saving) sets 16. Returning true makes the binding schedule a
     * rebind, while false leaves the flags untouched.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEnabledChanged((OptionalLiveData) object, fieldId);
            case 1:
                return onSelectedChanged((NonNullLiveData) object, fieldId);
            case 2:
                return onHeaderChanged((MutableLiveData) object, fieldId);
            case 3:
                return onSubtitleChanged((MutableLiveData) object, fieldId);
            case 4:
                return onVisibleChanged((OptionalLiveData) object, fieldId);
            case 5:
                return onLoadingChanged((OptionalLiveData) object, fieldId);
            case 6:
                return onProgressChanged((OptionalLiveData) object, fieldId);
            case 7:
                return onTitleChanged((MutableLiveData) object, fieldId);
            case 8:
                return onErrorChanged((MutableLiveData) object, fieldId);
            case 9:
                return onOriginChanged((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Returns true only for the viewModel and itemViewModel ids; an object of the wrong type for a
     * recognized id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setViewModel((VendorSearchViewModel) variable);
            return true;
        } else if (BindingVariables.itemViewModel != variableId) {
            return false;
        } else {
            setItemViewModel((HomeScreenViewModel) variable);
            return true;
        }
    }

    /**
     * Slot 3, the promo text of the item view model's state. Only a whole-value notice (fieldId
     * _all) sets bit 8, which reruns just the footerTitle text; any other fieldId returns false.
     */
    public final boolean onSubtitleChanged(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 9, origin; bit 512 reruns the footer visibility that depends on FROM_HOME.
     */
    public final boolean onOriginChanged(MutableLiveData<VendorSearchState.EditSource> LiveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Slot 5, vendorsLoading; bit 32 recomputes searchTextEmpty and the footerLayout visibility.
     */
    public final boolean onLoadingChanged(OptionalLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Slot 0, searchButtonEnabled; bit 1 reruns imageView's visibility.
     */
    public final boolean onEnabledChanged(OptionalLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 1, filterEnabled; bit 2 reloads the backButton drawable.
     */
    public final boolean onSelectedChanged(NonNullLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 4, saving; bit 16 reruns loadingView's visibility.
     */
    public final boolean onVisibleChanged(OptionalLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 7, searchText; bit 128 touches emptyText and footerLayout, because both depend on
     * whether the text is empty.
     */
    public final boolean onTitleChanged(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Slot 2, selectedVendorName; bit 4 rewrites searchInput and the subtitle label.
     */
    public final boolean onHeaderChanged(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * The view model is read when the click arrives, so clicks follow the latest setViewModel;
     * with no view model the click does nothing. backButton (4) and titleView (5) both lead to
     * toggleFilter.
     */
    @Override
    public final void onCallbackClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                VendorSearchViewModel viewModel = this.vendorSearchViewModel;
                if (viewModel != null) {
                    viewModel.addVendor();
                }
                break;
            }
            case 2: {
                VendorSearchViewModel viewModel = this.vendorSearchViewModel;
                if (viewModel != null) {
                    viewModel.emitRefreshEvent();
                }
                break;
            }
            case 3: {
                VendorSearchViewModel viewModel = this.vendorSearchViewModel;
                if (viewModel != null) {
                    viewModel.submitSelectedVendor();
                }
                break;
            }
            case 4: {
                VendorSearchViewModel viewModel = this.vendorSearchViewModel;
                if (viewModel != null) {
                    viewModel.toggleFilter();
                }
                break;
            }
            case 5: {
                VendorSearchViewModel viewModel = this.vendorSearchViewModel;
                if (viewModel != null) {
                    viewModel.toggleFilter();
                }
                break;
            }
            case 6: {
                VendorSearchViewModel viewModel = this.vendorSearchViewModel;
                if (viewModel != null) {
                    viewModel.onSummaryProfileAction();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Slot 8, canProceed; bit 256 reruns cardLayout and emptyText.
     */
    public final boolean onErrorChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Slot 6, searchLoading; bit 64 swaps iconView and progressBar.
     */
    public final boolean onProgressChanged(OptionalLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BindingVariables._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Bit 2048 reaches only the promo block, which re-registers slot 3 on the new model's state;
     * with null, the footer text is formatted with a null argument.
     */
    public void setItemViewModel(@Nullable HomeScreenViewModel itemViewModel) {
        this.homeScreenViewModel = itemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(BindingVariables.itemViewModel);
        super.requestRebind();
    }

    /**
     * Bit 1024 is in every mask that reads this model, so the next pass re-reads and re-registers
     * its slots and rebinds the list. Slot 5 is re-registered only while the search text is
     * non-empty. With null, every registration gets null and the values read as null or false.
     */
    public void setViewModel(@Nullable VendorSearchViewModel viewModel) {
        this.vendorSearchViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        // Flags are taken and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VendorSearchViewModel viewModel = this.vendorSearchViewModel;
        HomeScreenViewModel itemViewModel = this.homeScreenViewModel;
        Drawable icon;
        String selectedVendor;
        String selectedVendorLabel;
        int loadingVisibility;
        int iconVisibility;
        boolean searchTextEmpty;
        boolean canProceed;
        boolean cannotProceed;
        Boolean boxedCanProceed;
        int homeHintVisibility;
        int searchViewVisibility;
        int progressVisibility;
        LiveData<?> canProceedLiveData;
        // 6135 covers every bit except 8 and 2048, that is, everything derived from the vendor
        // search model. When none of those bits is set, the locals get placeholders that no write
        // below uses, because each write checks its own mask.
        if ((6135 & j) != 0) {
            if ((5121 & j) != 0) {
                // Registering before reading keeps slot 0 observed for later changes; with no view
                // model the slot is registered with null and safeUnbox turns the missing value
                // into false.
                LiveData<?> searchEnabledLiveData = viewModel != null ? viewModel.getSearchButtonEnabled() : null;
                updateLiveDataRegistration(0, searchEnabledLiveData);
                boolean searchState = ViewDataBinding.safeUnbox(searchEnabledLiveData != null ? (Boolean) searchEnabledLiveData.getValue() : null);
                if ((5121 & j) != 0) {
                    if (searchState) {
                        j |= 65536L;
                    } else {
                        j |= 32768L;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE: imageView shows only while the search
                // button is enabled.
                if (!searchState) {
                    searchViewVisibility = 8;
                } else {
                    searchViewVisibility = 0;
                }
            } else {
                searchViewVisibility = 0;
            }
            if ((5122 & j) != 0) {
                LiveData<?> filterEnabledLiveData = viewModel != null ? viewModel.getFilterEnabled() : null;
                updateLiveDataRegistration(1, filterEnabledLiveData);
                boolean filterState = ViewDataBinding.safeUnbox(filterEnabledLiveData != null ? (Boolean) filterEnabledLiveData.getValue() : null);
                if ((5122 & j) != 0) {
                    if (filterState) {
                        j |= 4294967296L;
                    } else {
                        j |= 2147483648L;
                    }
                }
                // Loaded through backButton's context; a null filter value unboxes to false and
                // selects filterDisabledIcon.
                icon = AppCompatResources.getDrawable(this.backButton.getContext(), filterState ? DrawableIds.filterEnabledIcon : DrawableIds.filterDisabledIcon);
            } else {
                icon = null;
            }
            if ((5124 & j) != 0) {
                LiveData<?> selectedVendorLiveData = viewModel != null ? viewModel.getSelectedVendorName() : null;
                updateLiveDataRegistration(2, selectedVendorLiveData);
                if (selectedVendorLiveData != null) {
                    selectedVendor = (String) selectedVendorLiveData.getValue();
                } else {
                    selectedVendor = null;
                }
                // The vendor name, possibly null, fills selectedVendorFormat; the raw name also
                // goes to searchInput further down.
                selectedVendorLabel = this.subtitleView.getResources().getString(StringResources.selectedVendorFormat, selectedVendor);
            } else {
                selectedVendor = null;
                selectedVendorLabel = null;
            }
            if ((5136 & j) != 0) {
                LiveData<?> savingLiveData = viewModel != null ? viewModel.getSaving() : null;
                updateLiveDataRegistration(4, savingLiveData);
                boolean saving = ViewDataBinding.safeUnbox(savingLiveData != null ? (Boolean) savingLiveData.getValue() : null);
                if ((5136 & j) != 0) {
                    if (saving) {
                        j |= 262144L;
                    } else {
                        j |= 131072L;
                    }
                }
                if (!saving) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            if ((5184 & j) != 0) {
                LiveData<?> searchLoadingLiveData = viewModel != null ? viewModel.getSearchLoading() : null;
                updateLiveDataRegistration(6, searchLoadingLiveData);
                boolean isSearchLoading = ViewDataBinding.safeUnbox(searchLoadingLiveData != null ? (Boolean) searchLoadingLiveData.getValue() : null);
                if ((5184 & j) != 0) {
                    if (isSearchLoading) {
                        j |= 335544320L;
                    } else {
                        j |= 167772160L;
                    }
                }
                // iconView and progressBar are exclusive: searchLoading true gives icon 8 and
                // progress 0, and false gives the reverse.
                iconVisibility = isSearchLoading ? 8 : 0;
                if (isSearchLoading) {
                    progressVisibility = 0;
                } else {
                    progressVisibility = 8;
                }
            } else {
                progressVisibility = 0;
                iconVisibility = 0;
            }
            if ((5536 & j) != 0) {
                LiveData<?> searchTextLiveData = viewModel != null ? viewModel.getSearchText() : null;
                updateLiveDataRegistration(7, searchTextLiveData);
                // Computed whenever vendorsLoading, searchText or canProceed changed, because
                // emptyText and footerLayout each combine text emptiness with one of them; a null
                // text counts as empty.
                searchTextEmpty = TextUtils.isEmpty(searchTextLiveData != null ? (String) searchTextLiveData.getValue() : null);
                // Bit 8192 marks a non-empty text while emptyText must be redrawn, and it gates
                // the later canProceed read, since an empty text already decides that outcome.
                if ((5504 & j) != 0) {
                    if (searchTextEmpty) {
                        j |= 16384;
                    } else {
                        j |= 8192;
                    }
                }
                // Bit 2097152 likewise marks a non-empty text while footerLayout must be redrawn,
                // and it gates the later read of vendorsLoading.
                if ((5280 & j) != 0) {
                    if (searchTextEmpty) {
                        j |= 4194304L;
                    } else {
                        j |= 2097152L;
                    }
                }
            } else {
                searchTextEmpty = false;
            }
            // Slot 8; canProceedLiveData and boxedCanProceed stay in scope so the later
            // non-empty-text branch can reuse them.
            if ((5376 & j) != 0) {
                if (viewModel != null) {
                    canProceedLiveData = viewModel.getCanProceed();
                } else {
                    canProceedLiveData = null;
                }
                updateLiveDataRegistration(8, canProceedLiveData);
                if (canProceedLiveData != null) {
                    boxedCanProceed = (Boolean) canProceedLiveData.getValue();
                } else {
                    boxedCanProceed = null;
                }
                canProceed = ViewDataBinding.safeUnbox(boxedCanProceed);
                cannotProceed = ViewDataBinding.safeUnbox(!canProceed);
            } else {
                boxedCanProceed = null;
                canProceedLiveData = null;
                canProceed = false;
                cannotProceed = false;
            }
            if ((5632 & j) != 0) {
                LiveData<?> originLiveData = viewModel != null ? viewModel.getOrigin() : null;
                updateLiveDataRegistration(9, originLiveData);
                VendorSearchState.EditSource origin = originLiveData != null ? (VendorSearchState.EditSource) originLiveData.getValue() : null;
                // A null origin, or any value other than FROM_HOME, hides the footer (8);
                // FROM_HOME shows it (0).
                boolean fromHome = VendorSearchState.EditSource.FROM_HOME == origin;
                if ((5632 & j) != 0) {
                    if (fromHome) {
                        j |= 16777216;
                    } else {
                        j |= 8388608;
                    }
                }
                homeHintVisibility = fromHome ? 0 : 8;
            } else {
                homeHintVisibility = 0;
            }
        } else {
            icon = null;
            selectedVendor = null;
            selectedVendorLabel = null;
            canProceedLiveData = null;
            boxedCanProceed = null;
            cannotProceed = false;
            homeHintVisibility = 0;
            searchViewVisibility = 0;
            searchTextEmpty = false;
            progressVisibility = 0;
            loadingVisibility = 0;
            iconVisibility = 0;
            canProceed = false;
        }
        String header;
        if ((6152 & j) != 0) {
            // The promo text comes from the item view model's state; a null model, state or value
            // passes null into promoTextFormat. Example: after only a promo change j is 8, and
            // this is the only block that runs.
            HomeScreenState state = itemViewModel != null ? itemViewModel.getState() : null;
            LiveData<?> promoTextLiveData = state != null ? state.getPromoText() : null;
            updateLiveDataRegistration(3, promoTextLiveData);
            String promoText = promoTextLiveData != null ? (String) promoTextLiveData.getValue() : null;
            header = this.footerTitle.getResources().getString(StringResources.promoTextFormat, promoText);
        } else {
            header = null;
        }
        boolean vendorsLoading;
        // Reached only with bit 2097152, so slot 5 is read and re-registered only while the text
        // is non-empty; an empty text forces the footer result anyway.
        if ((2097152 & j) != 0) {
            LiveData<?> vendorsLoadingLiveData = viewModel != null ? viewModel.getVendorsLoading() : null;
            updateLiveDataRegistration(5, vendorsLoadingLiveData);
            vendorsLoading = ViewDataBinding.safeUnbox(vendorsLoadingLiveData != null ? (Boolean) vendorsLoadingLiveData.getValue() : null);
        } else {
            vendorsLoading = false;
        }
        int sessionViewVisibility;
        if ((8192 & j) != 0) {
            // Reached with bit 8192, which covers a change to the search text alone. j is then
            // 128, the canProceed block was skipped and canProceed is still false, so it is
            // fetched here. A null LiveData falls back to boxedCanProceed, and null unboxes to
            // false.
            if (viewModel != null) {
                canProceedLiveData = viewModel.getCanProceed();
            }
            sessionViewVisibility = 8;
            updateLiveDataRegistration(8, canProceedLiveData);
            canProceed = ViewDataBinding.safeUnbox(canProceedLiveData != null ? (Boolean) canProceedLiveData.getValue() : boxedCanProceed);
        } else {
            sessionViewVisibility = 8;
        }
        int noResultsVisibility;
        // An empty text forces canProceed true, so emptyText is gone; otherwise canProceed
        // decides. Example: text "ab" with canProceed false gives 0 and emptyText shows, while
        // canProceed true gives 8.
        if ((j & 5504) != 0) {
            if (searchTextEmpty) {
                canProceed = true;
            }
            if ((j & 5504) != 0) {
                if (canProceed) {
                    j |= 1048576;
                } else {
                    j |= 524288;
                }
            }
            if (canProceed) {
                noResultsVisibility = 8;
            } else {
                noResultsVisibility = 0;
            }
        } else {
            noResultsVisibility = 0;
        }
        // footerLayout shows when the text is empty or vendors are loading, and otherwise keeps
        // the 8 set above. Example: "ab" with vendorsLoading false stays 8, and clearing the text
        // gives 0.
        if ((5280 & j) != 0) {
            if (searchTextEmpty) {
                vendorsLoading = true;
            }
            if ((j & 5280) != 0) {
                if (vendorsLoading) {
                    j |= 1073741824;
                } else {
                    j |= 536870912;
                }
            }
            if (vendorsLoading) {
                sessionViewVisibility = 0;
            }
        } else {
            sessionViewVisibility = 0;
        }
        // Listeners are attached only on a full rebind; they read the view model at click time, so
        // a later setViewModel needs no reattachment.
        if ((j & 4096) != 0) {
            this.backButton.setOnClickListener(this.onRootClick);
            this.titleView.setOnClickListener(this.onTitleClick);
            this.subtitleView.setOnClickListener(this.onSubtitleClick);
            this.imageView.setOnClickListener(this.onIconClick);
            this.footerTitle.setOnClickListener(this.onFooterClick);
            this.icon.setOnClickListener(this.onActionClick);
        }
        if ((5122 & j) != 0) {
            ImageBindingAdapter.setDrawable(this.backButton, icon);
        }
        if ((5124 & j) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, selectedVendor);
            TextViewBindingAdapter.setText(this.subtitleView, selectedVendorLabel);
        }
        // The list gets the whole view model when it changes or on a full rebind; individual
        // LiveData changes don't reach this call.
        if ((5120 & j) != 0) {
            ItemBindingAdapter.bind(this.itemList, viewModel);
        }
        if ((5376 & j) != 0) {
            // !cannotProceed equals canProceed, so setViewGone receives the canProceed value.
            VisibilityAdapters.setViewGone(this.cardLayout, !cannotProceed);
        }
        if ((5136 & j) != 0) {
            this.loadingView.setVisibility(loadingVisibility);
        }
        if ((5184 & j) != 0) {
            this.iconView.setVisibility(iconVisibility);
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((5121 & j) != 0) {
            this.imageView.setVisibility(searchViewVisibility);
        }
        if ((5280 & j) != 0) {
            this.footerLayout.setVisibility(sessionViewVisibility);
        }
        if ((5504 & j) != 0) {
            this.emptyText.setVisibility(noResultsVisibility);
        }
        if ((6152 & j) != 0) {
            TextViewBindingAdapter.setText(this.footerTitle, header);
        }
        if ((5632 & j) != 0) {
            this.footer.setVisibility(homeHintVisibility);
        }
    }
}
