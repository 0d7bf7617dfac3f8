/*
 * Data binding for a card that shows an ExpandableFilterGroup. The card has a subtitle taken from
 * the group's title, a description whose visibility depends on the expanded state, and a divider
 * that is hidden while expanded. Two live-data sources are observed: slot 0 holds the description
 * and slot 1 the expanded flag. Their changes arrive through onFieldChange() as dirty bits,
 * setViewModel() adds bit 4 and invalidateAll() sets bit 8. executeBindings() then recomputes only
 * the values whose masks meet the pending bits.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.gesture.BindingVariables;
import app.res.ViewIds;
import app.filters2.ExpandableFilterGroup;

public class OfferCardBinding extends AbstractCardItemBinding {

    //included layouts and ids
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Views that have ids but no binding expressions. They go to binding slots 4 and 5 and are
     * handed to the superclass by the second constructor.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Bits: 1 description changed, 2 expanded flag changed, 4 view model set, 8 full invalidation.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(ViewIds.itemImage, 4);
        VIEWS_WITH_IDS.put(ViewIds.itemCard, 5);
    }

    public OfferCardBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings() fills 6 slots, 0 to 5, which the second constructor casts and hands out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Handles slot 1, which executeBindings() registers with the group's expanded live data. Only
     * a whole-value change (_all) marks bit 2; any other fieldId leaves the flags alone.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<Boolean> j, int fieldId) {

        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }

        return false;
    }

    /**
     * Handles slot 0, which executeBindings() registers with the group's description live data. A
     * whole-value change marks bit 1.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> j, int fieldId) {

        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BindingVariables.item == variableId) {
            setViewModel((ExpandableFilterGroup) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(ExpandableFilterGroup viewModel) {

        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }


    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ExpandableFilterGroup filterGroupModel = this.mViewModel;

        androidx.lifecycle.MutableLiveData<String> stringError = null;
        boolean booleanStringSelected = false;
        String subtitle = null;
        boolean booleanTextViewIsEmpty = false;
        int textViewVisibility = 0;
        String viewModelTitle2 = null;
        int dividerVisibility = 0;
        if ((0xfL & flags) != 0) {


            // Mask 0xf covers every dirty bit, so the outer block runs on any change. Mask 0xd
            // means the description changed, the view model was set, or everything was
            // invalidated.
            if ((0xdL & flags) != 0) {


                if (filterGroupModel != null) {
                    stringError = filterGroupModel.getDescription();
                }
                // Registering null when there is no view model drops any earlier observer in slot
                // 0.
                updateLiveDataRegistration(0, stringError);


                if (stringError != null) {
                    viewModelTitle2 = stringError.getValue();
                }
            }

            if ((0xcL & flags) != 0) {

                if (filterGroupModel != null) {
                    subtitle = filterGroupModel.getTitle();
                }
            }

            androidx.lifecycle.LiveData booleanError = null;
            if (filterGroupModel != null) {
                booleanError = filterGroupModel.getExpanded();
            }

            updateLiveDataRegistration(1, booleanError);


            // The expanded flag is read on every pass. A null group, null live data or null value
            // all unbox to false.
            booleanStringSelected = safeUnbox(booleanError != null ? (Boolean) booleanError.getValue() : null);


            if ((flags & 0xeL) != 0) {
                if (booleanStringSelected) {
                    flags |= 0x20L;
                } else {
                    flags |= 0x10L;
                }
            }


            if ((flags & 0xfL) != 0) {
                if (booleanStringSelected) {
                    flags |= 0x200L;
                } else {
                    flags |= 0x100L;
                }
            }

            if ((flags & 0xeL) != 0) {
                dividerVisibility = booleanStringSelected ? View.INVISIBLE : View.VISIBLE;
            }

        }

        // Bit 0x100 is set only when the group is not expanded. In that case the description is
        // looked up again and its emptiness decides visibility. While expanded the text is hidden
        // anyway, so the check is skipped.
        if ((flags & 0x100L) != 0) {

            // Without a view model this falls back to the local read earlier, which is also null
            // in that case.
            androidx.lifecycle.LiveData stringObs = filterGroupModel != null ? filterGroupModel.getDescription() : stringError;
            updateLiveDataRegistration(0, stringObs);


            if (stringObs != null) {
                viewModelTitle2 = ((String) stringObs.getValue());
            }


            booleanTextViewIsEmpty = TextUtils.isEmpty(viewModelTitle2);
        }

        if ((0xfL & flags) != 0) {
            // Worked cases: expanded gives GONE. Not expanded with a null or empty description
            // gives GONE. Not expanded with "Sale" gives VISIBLE.
            boolean booleanTextViewValue = booleanStringSelected || booleanTextViewIsEmpty;

            if ((0xfL & flags) != 0) {
                if (booleanTextViewValue) {
                    flags |= 0x80L;
                } else {
                    flags |= 0x40L;
                }
            }

            textViewVisibility = booleanTextViewValue ? View.GONE : View.VISIBLE;

        }

        if ((0xeL & flags) != 0) {

            // The divider is INVISIBLE rather than GONE while expanded, so it keeps its space in
            // the layout.
            this.divider.setVisibility(dividerVisibility);
        }
        if ((0xdL & flags) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle2);
        }

        if ((0xfL & flags) != 0) {

            this.titleText.setVisibility(textViewVisibility);
        }

        // The subtitle comes from a plain getter that is not observed, so it refreshes only when
        // the view model is set again or everything is invalidated.
        if ((0xcL & flags) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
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

    public OfferCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed live-data slots and matches the two cases in
        // onFieldChange().
        super(bindingComponent, root, 2, (View) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (com.google.android.material.card.MaterialCardView) bindings[5], (ImageView) bindings[4]);
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
