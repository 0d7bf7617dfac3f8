/*
 * Fills an offer detail layout from five LiveData values on a HomeScreenViewModel's state: date,
 * city, budget, guests and a premium flag. Each text value appears raw in one view and, in a
 * paired view, as a plural string. The plural's quantity is the value parsed as an integer, or
 * zero when the value is null. premium only toggles one view's visibility. LiveData changes arrive
 * through onFieldChange, which sets a dirty bit for that source. executeBindings reads and clears
 * the bits, re-registers observers and rewrites only the affected pairs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import homescreen2.HomeScreenViewModel;
import homescreen2.HomeScreenState;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.helpers.VisibilityAdapters;
import app.gesture.BindingVariables;
import app.gesture.PluralResources;
import app.res.ViewIds;
import app.listevents.OptionalLiveData;

public class OfferDetailBinding2 extends OfferDetailBindingBase {

    /**
     * Dirty bits: 0x1 date, 0x2 city, 0x4 budget, 0x8 premium, 0x10 guests, 0x20 view model, 0x40
     * full refresh. The higher bits (0x80 to 0x4000) record whether each value is present or
     * absent, and they exist only in executeBindings' local copy.
     */
    public long mDirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views that have no binding expressions are found by ID into slots 10 to 14. The root and
        // slots 1 to 9 are found through binding tags, which is why only those get setTag(null)
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.guideline, 10);
        sViewsWithIds.put(ViewIds.containerLayout, 11);
        sViewsWithIds.put(ViewIds.footerLayout, 12);
        sViewsWithIds.put(ViewIds.actionLayout, 13);
        sViewsWithIds.put(ViewIds.priceLayout, 14);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public OfferDetailBinding2(DataBindingComponent component, @NonNull View[] view) {
        // mapBindings fills 15 slots. view[0] is the layout root handed to the base class.
        this(component, view, mapBindings(component, view, 15, sIncludes, sViewsWithIds));
    }

    public OfferDetailBinding2(DataBindingComponent component, View[] view, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example, slot 2
        // becomes actionView and slot 11 becomes containerLayout.
        super(component, view[0], 5
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[11]
                , (TextView) bindings[3]
                , (Guideline) bindings[10]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[13]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[14]
                , (TextView) bindings[9]
        );
        this.actionView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.footerTitleView.setTag(null);
        this.footerValueView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.badgeView.setTag(null);
        this.badgeSubView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 date,
        // 1 city, 2 budget, 3 premium, 4 guests. Any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeHeading((OptionalLiveData<String>) object, fieldId);
            case 1:
                return onChangeFirstLabel((OptionalLiveData<String>) object, fieldId);
            case 2:
                return onChangeSubheading((OptionalLiveData<String>) object, fieldId);
            case 3:
                return onChangeToggle((OptionalLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeFooter((OptionalLiveData<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeFirstLabel(OptionalLiveData<String> object, int fieldId) {
        // Only a whole-object change (_all) counts. Returning true lets the framework schedule a
        // rebind, and bit 0x2 steers it to the city views.
        if (fieldId == (BindingVariables._all)) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeToggle(OptionalLiveData<Boolean> object, int fieldId) {
        // Marks premium (0x8), which controls only the footer value's visibility.
        if (fieldId == (BindingVariables._all)) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeHeading(OptionalLiveData<String> object, int fieldId) {
        // Marks the date section (0x1) for the next rebind.
        if (fieldId == (BindingVariables._all)) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFooter(OptionalLiveData<String> object, int fieldId) {
        // Marks the guests section (0x10) for the next rebind.
        if (fieldId == (BindingVariables._all)) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubheading(OptionalLiveData<String> object, int fieldId) {
        // Marks the budget section (0x4) for the next rebind.
        if (fieldId == (BindingVariables._all)) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Only viewModel is accepted; any other id returns false.
        boolean valueSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((HomeScreenViewModel) object);
        } else {
            valueSet = false;
        }
        return valueSet;
    }

    @Override
    public void setViewModel(HomeScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is in every source mask, so the next pass re-reads all five LiveData from
            // the new state and moves the observers onto them.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeScreenViewModel viewModel = this.viewModel;
        String date;
        boolean hasDate;
        String city;
        boolean hasCity;
        boolean hasBudget;
        boolean premium;
        String guests;
        boolean hasGuests;
        String budget;

        // Mask 0x7f means any source, the view model or a full refresh changed. With no view model
        // the state is null, so each section registers null, which drops its old observer, and
        // treats its value as absent.
        if ((dirtyFlags & 0x7fL) != 0) {
            HomeScreenState viewModelState;
            if (viewModel != null) {
                viewModelState = viewModel.getState();
            } else {
                viewModelState = null;
            }

            // Mask 0x61 covers the date itself, a new view model or a full refresh. Re-registering
            // slot 0 keeps one observer on the current date LiveData. Bit 0x1000 or 0x800 then
            // records whether a date string is present.
            long dateDirty = dirtyFlags & 0x61L;
            if (dateDirty != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelState != null) {
                    liveData = viewModelState.getDate();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    date = (String) liveData.getValue();
                } else {
                    date = null;
                }
                hasDate = date != null;
                if (dateDirty != 0L) {
                    if (hasDate) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                hasDate = false;
                date = null;
            }

            // City follows the same pattern on slot 1, recording 0x400 when present and 0x200 when
            // absent.
            long cityDirty = dirtyFlags & 0x62L;
            if (cityDirty != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelState != null) {
                    liveData = viewModelState.getCity();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    city = (String) liveData.getValue();
                } else {
                    city = null;
                }
                hasCity = city != null;
                if (cityDirty != 0L) {
                    if (hasCity) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                city = null;
                hasCity = false;
            }

            // Budget follows the same pattern on slot 2, recording 0x100 when present and 0x80
            // when absent.
            long budgetDirty = dirtyFlags & 0x64L;
            if (budgetDirty != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelState != null) {
                    liveData = viewModelState.getBudget();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    budget = (String) liveData.getValue();
                } else {
                    budget = null;
                }
                hasBudget = budget != null;
                if (budgetDirty != 0L) {
                    if (hasBudget) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                budget = null;
                hasBudget = false;
            }

            // Premium has no plural text, and a null value unboxes to false.
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelState != null) {
                    liveData = viewModelState.getPremium();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                premium = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                premium = false;
            }

            // Guests follow the same pattern on slot 4, recording 0x4000 when present and 0x2000
            // when absent.
            long guestsDirty = dirtyFlags & 0x70L;
            if (guestsDirty != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelState != null) {
                    liveData = viewModelState.getGuests();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                if (liveData != null) {
                    guests = (String) liveData.getValue();
                } else {
                    guests = null;
                }
                hasGuests = guests != null;
                if (guestsDirty != 0L) {
                    dirtyFlags |= hasGuests ? 16384L : 8192L;
                }
            } else {
                guests = null;
                hasGuests = false;
            }
        } else {
            guests = null;
            premium = false;
            city = null;
            budget = null;
            date = null;
            hasDate = false;
            hasBudget = false;
            hasCity = false;
            hasGuests = false;
        }

        // Plural texts for present values require the string to hold an integer, because
        // Integer.parseInt otherwise throws NumberFormatException. For example, city "3" gives
        // count 3, so getQuantityString picks the plural form for three.
        String cityCountText;
        if ((dirtyFlags & 0x400L) != 0) {
            int count = Integer.parseInt(city);
            cityCountText = this.subtitleView.getResources().getQuantityString(PluralResources.city, count);
        } else {
            cityCountText = null;
        }
        String guestsCountText;
        if ((dirtyFlags & 0x4000L) != 0) {
            int count = Integer.parseInt(guests);
            guestsCountText = this.badgeView.getResources().getQuantityString(PluralResources.guests, count);
        } else {
            guestsCountText = null;
        }
        String dateCountText;
        if ((dirtyFlags & 0x1000L) != 0) {
            int count = Integer.parseInt(date);
            dateCountText = this.footerTitleView.getResources().getQuantityString(PluralResources.date, count);
        } else {
            dateCountText = null;
        }
        String budgetCountText;
        if ((dirtyFlags & 0x100L) != 0) {
            int count = Integer.parseInt(budget);
            budgetCountText = this.priceView.getResources().getQuantityString(PluralResources.budget, count);
        } else {
            budgetCountText = null;
        }

        // A missing value falls back to the zero-quantity plural text.
        long budgetBindDirty = dirtyFlags & 0x64L;
        // When the budget section was not recomputed the text is dropped, since its views are left
        // untouched below.
        if (budgetBindDirty != 0L) {
            if (!hasBudget) {
                budgetCountText = this.priceView.getResources().getQuantityString(PluralResources.budget, 0);
            }
        } else {
            budgetCountText = null;
        }
        long cityBindDirty = dirtyFlags & 0x62L;
        if (cityBindDirty != 0L) {
            if (!hasCity) {
                cityCountText = this.subtitleView.getResources().getQuantityString(PluralResources.city, 0);
            }
        } else {
            cityCountText = null;
        }
        long dateBindDirty = dirtyFlags & 0x61L;
        if (dateBindDirty != 0L) {
            if (!hasDate) {
                dateCountText = this.footerTitleView.getResources().getQuantityString(PluralResources.date, 0);
            }
        } else {
            dateCountText = null;
        }
        long guestsBindDirty = dirtyFlags & 0x70L;
        if (guestsBindDirty != 0L) {
            if (!hasGuests) {
                guestsCountText = this.badgeView.getResources().getQuantityString(PluralResources.guests, 0);
            }
        } else {
            guestsCountText = null;
        }

        // Each pair is written only when its section is dirty. The raw city goes to actionView and
        // its plural to subtitleView.
        if (cityBindDirty != 0L) {
            TextViewBindingAdapter.setText(this.actionView, city);
            TextViewBindingAdapter.setText(this.subtitleView, cityCountText);
        }
        if (dateBindDirty != 0L) {
            // valueView shows the raw date, and footerTitleView shows its plural.
            TextViewBindingAdapter.setText(this.valueView, date);
            TextViewBindingAdapter.setText(this.footerTitleView, dateCountText);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The footer value is gone unless premium is true, so a null flag also hides it.
            VisibilityAdapters.setViewGone(this.footerValueView, !premium);
        }
        if (guestsBindDirty != 0L) {
            // titleView shows the raw guests value, and badgeView shows its plural.
            TextViewBindingAdapter.setText(this.titleView, guests);
            TextViewBindingAdapter.setText(this.badgeView, guestsCountText);
        }
        if (budgetBindDirty != 0L) {
            // badgeSubView shows the raw budget, and priceView shows its plural.
            TextViewBindingAdapter.setText(this.badgeSubView, budget);
            TextViewBindingAdapter.setText(this.priceView, budgetCountText);
        }
    }
}
