/*
 * Binds a search field layout to FiltersViewModel: three LiveData values, vendors error, vendors
 * loading and the search query, drive errorText, progressBar and container visibility and the
 * input text. setViewModel, invalidateAll and LiveData changes reported through onFieldChange set
 * bits in dirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock and updates only the views whose inputs changed. Text edits flow back through
 * queryUpdateCallback into the query LiveData, and onTextChanged, onCallbackClick and the
 * container click listener forward events to the view model.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickCallback;
import listeners.ClickHandler;
import app.filters.FiltersViewModel;
import app.gesture.BindingVariables;
import app.res.ViewIds;

public class SearchFieldBinding extends SearchDropdownBinding implements ClickCallback.Callback, ClickHandler.ClickListener {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    /**
     * Maps ids of views without binding expressions to their slots in the bindings array:
     * emptyText to 6, overlay to 7 and itemList to 8; slots 0 to 5 are found through the binding
     * tags on bound views.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * Inverse half of the two-way text binding: it copies the input's current text into the view
     * model's search query LiveData.
     */
    public InverseBindingListener queryUpdateCallback;

    /**
     * Created lazily in executeBindings and then reused; withViewModel swaps the model it forwards
     * to.
     */
    public ViewModelClickListener viewModelClickListener;

    // Dirty bits: 1 vendors error, 2 vendors loading, 4 search query, 8 view model, 16 initial binding
    public long dirtyFlags = -1L;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView errorText;

    /**
     * Built in the constructor around this binding with source id 2; it is installed on the input
     * only during the initial pass.
     */
    public final TextViewBindingAdapter.OnTextChanged queryListener;

    public final View.OnClickListener clearClickListener;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.labelText, 6);
        viewsWithIds.put(ViewIds.overlay, 7);
        viewsWithIds.put(ViewIds.itemList, 8);

    }

    public SearchFieldBinding(DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 9, includedLayouts, viewsWithIds));
    }

    public SearchFieldBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // 3 is the number of observed LiveData slots and matches ids 0 to 2 in onFieldChange; the
        // array indices follow the 9-slot map, e.g. 0 is the root LinearLayout stored as
        // dropdownContainer.
        super(bindingComponent, rootView, 3
                , (View) bindings[7]
                , (AppCompatAutoCompleteTextView) bindings[2]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[1]
        );
        this.queryUpdateCallback = new InverseBindingListener() {

            @Override
            public void onChange() {
                // With no view model, or a null query LiveData, the typed text is dropped.
                String text = TextViewBindingAdapter.getTextString(searchInput);

                FiltersViewModel viewModel = SearchFieldBinding.super.viewModel;

                if (viewModel != null) {
                    MutableLiveData<String> liveData = viewModel.getSearchQuery();

                    if (liveData != null) {
                        liveData.setValue(text);
                    }
                }
            }

        };
        // The binding tags were needed only for mapBindings to locate these views, so they are
        // cleared once the references are held.
        this.searchInput.setTag(null);
        this.container = (RelativeLayout) bindings[3];
        this.container.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.errorText = (TextView) bindings[5];
        this.errorText.setTag(null);
        this.dropdownContainer.setTag(null);
        this.closeIcon.setTag(null);
        setRootTag(rootView);
        this.queryListener = new ClickCallback(this, 2);
        this.clearClickListener = new ClickHandler(this, 1);
        // Schedules the first pass, which installs the listeners and reads all three LiveData
        // values.
        invalidateAll();
    }

    /**
     * Overwrites the flags instead of ORing them; bit 16 alone is enough because every mask tested
     * in executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 is vendors error, 1 loading
     * and 2 query; true asks for a rebind, and unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int dirty) {
        switch (localFieldId) {
            case 0:
                return onChangeVisible((MutableLiveData<Boolean>) object, dirty);

            case 1:
                return onChangeLoading((MutableLiveData<Boolean>) object, dirty);

            case 2:
                return onChangeQuery((MutableLiveData<String>) object, dirty);

        }
        return false;
    }

    /**
     * Only the viewModel variable is accepted; any other id returns false. A value of the wrong
     * type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((FiltersViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 8 lies inside every mask, so a new model makes the next pass re-read all three LiveData
     * values and rebuild the container click listener.
     */
    @Override
    public void setViewModel(@Nullable FiltersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Only a whole-value change (_all) marks the bit; any other property id returns false and
     * requests nothing.
     */
    public final boolean onChangeLoading(MutableLiveData<Boolean> liveData, int dirty) {
        if (dirty == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, the vendors error LiveData, by setting bit 1, which controls errorText.
     */
    public final boolean onChangeVisible(MutableLiveData<Boolean> liveData, int dirty) {
        if (dirty == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeQuery(MutableLiveData<String> liveData, int dirty) {
        if (dirty == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the input view itself to searchVendors and ignores the text arguments; nothing
     * happens before a model is set.
     */
    @Override
    public final void onTextChanged(int sourceId, CharSequence s, int start, int before, int count) {
        FiltersViewModel viewModel = super.viewModel;

        if (viewModel != null) {
            viewModel.searchVendors(searchInput);
        }
    }

    /**
     * Resets the model's loading flags; without a model the click is ignored.
     */
    @Override
    public final void onCallbackClick(int sourceId, View view) {
        FiltersViewModel viewModel = super.viewModel;

        if (viewModel != null) {
            viewModel.resetLoadingFlags();
        }
    }

    /**
     * Copies and zeroes the flags under the lock, so bits marked during this pass start another
     * pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Boolean> vendorsError = null;
        LiveData<String> query = null;
        int progressBarVisibility = 0;
        boolean vendorsLoadingBool = false;
        ViewModelClickListener viewModelOnClickViewModel = null;
        int errorTextVisibility = 0;
        LiveData<Boolean> vendorsLoading = null;
        String queryValue = null;
        boolean queryEmptyBool = false;
        int containerVisibility = 0;
        FiltersViewModel viewModel = super.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {
            if (((dirtyFlags & 0x18L) != 0) && viewModel != null) {
                if (viewModelClickListener == null) {
                    viewModelClickListener = new ViewModelClickListener();
                }
                viewModelOnClickViewModel = viewModelClickListener.withViewModel(viewModel);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    vendorsError = viewModel.getVendorsError();
                }
                // Registering slot 0 makes later value changes arrive through onFieldChange case
                // 0; passing null drops the earlier observation.
                updateLiveDataRegistration(0, vendorsError);
                // safeUnbox turns a null value into false, so errorText stays INVISIBLE until the
                // error LiveData holds true.
                boolean vendorsErrorBool = ViewDataBinding.safeUnbox(vendorsError != null ? vendorsError.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (vendorsErrorBool) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }
                errorTextVisibility = vendorsErrorBool ? View.VISIBLE : View.INVISIBLE;
            }
            // 0x1e includes the query bit, so a query-only change still re-reads loading, because
            // container visibility below depends on both.
            if ((dirtyFlags & 0x1eL) != 0) {
                if (viewModel != null) {
                    vendorsLoading = viewModel.getVendorsLoading();
                }
                updateLiveDataRegistration(1, vendorsLoading);
                vendorsLoadingBool = ViewDataBinding.safeUnbox(vendorsLoading != null ? vendorsLoading.getValue() : null);
                if ((dirtyFlags & 0x1eL) != 0) {
                    if (vendorsLoadingBool) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // 0x1a leaves out the query bit, so progressBar is updated only for loading, model
                // or initial changes.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (vendorsLoadingBool) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                progressBarVisibility = vendorsLoadingBool ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    query = viewModel.getSearchQuery();
                }
                updateLiveDataRegistration(2, query);
                queryValue = query != null ? query.getValue() : null;
            }
        }
        // Only evaluated when not loading; the query emptiness decides whether the container shows
        if ((dirtyFlags & 0x20L) != 0) {
            // Bit 0x20 exists only when loading was read as false above; e.g. a loading-only
            // change (bit 2) skips the 0x1c block, so the query is fetched here instead.
            if (viewModel != null) {
                query = viewModel.getSearchQuery();
            }
            updateLiveDataRegistration(2, query);
            if (query != null) {
                queryValue = query.getValue();
            }
            queryEmptyBool = TextUtils.isEmpty(queryValue);
        }
        // Worked cases: loading true gives INVISIBLE whatever the query; loading false with query
        // "abc" gives VISIBLE; loading false with a null or empty query gives INVISIBLE.
        if ((dirtyFlags & 0x1eL) != 0) {
            if (vendorsLoadingBool) {
                queryEmptyBool = true;
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                if (queryEmptyBool) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            containerVisibility = queryEmptyBool ? View.INVISIBLE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // TextViewBindingAdapter.setText skips text equal to the current contents, which keeps
            // the round trip through queryUpdateCallback from resetting the field.
            TextViewBindingAdapter.setText(this.searchInput, queryValue);
        }
        // The listeners do not depend on the model, so they are installed once, on the initial
        // pass.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged) null, queryListener, (TextViewBindingAdapter.AfterTextChanged) null, queryUpdateCallback);
            this.closeIcon.setOnClickListener(clearClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.container.setOnClickListener(viewModelOnClickViewModel);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            this.container.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.errorText.setVisibility(errorTextVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * withViewModel returns null for a null model, so the container ends up with no listener at
     * all.
     */
    public static class ViewModelClickListener implements View.OnClickListener {
        public FiltersViewModel viewModel;

        public ViewModelClickListener withViewModel(FiltersViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Installed only after withViewModel received a non-null model.
            viewModel.clearSearch(view);
        }
    }
}
