/*
 * Data binding for the special offers dialog: two offer cards, a buy button, a title and a
 * description, all driven by an OffersViewModel. Five view-model live-data sources are observed in
 * slots 0 to 4, and each change arrives through onFieldChange() as one dirty bit.
 * executeBindings() takes and clears the pending bits under the lock, recomputes only the values
 * whose masks meet them, and then pushes those values to the views. Clicks on the five views
 * return through onCallbackClick() and call the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import listeners.ClickHandler;
import app.gesture.BindingVariables;
import app.homescreen.HomeScreenViewModel;
import app.listevents.OptionalLiveData;
import net.wellavik.launcher.presentation.homescreen.dialog.specialoffers.SpecialOfferCardView;
import net.wellavik.launcher.presentation.homescreen.model.offer.Offer;
import offers.dialog.OffersViewModel;
import offers.dialog.SpecialOfferSelectorKt;

/**
 * Binding for the special offers dialog layout.
 */

public class SpecialOffersDialogBinding extends AbstractSectionBinding implements listeners.ClickHandler.ClickListener {

    //included layouts, ids and listeners
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Null because no views are mapped by id outside the binding slots.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    /**
     * Each listener wraps this binding with a fixed id that onCallbackClick() switches on. The ids
     * are: primary card 1, secondary card 2, buy button 3, title 4, description 5.
     */
    public final android.view.View.OnClickListener titleClickListener;
    public final android.view.View.OnClickListener secondaryCardListener;
    public final android.view.View.OnClickListener descriptionClickListener;
    public final android.view.View.OnClickListener buttonClickListener;
    public final android.view.View.OnClickListener primaryCardListener;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final SpecialOfferCardView primaryOfferCard;
    @NonNull
    public final SpecialOfferCardView secondaryOfferCard;
    @NonNull
    public final AppCompatButton buyButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;

    /**
     * Starts at all bits set so that nothing can be skipped before the constructor's first call to
     * invalidateAll().
     */
    public long mDirtyFlags = -1L;

    public SpecialOffersDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings() collects 6 views into slots 0 to 5, which the next constructor casts in
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    public SpecialOffersDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observed live-data fields, local ids 0 to 4 in onFieldChange() and updateLiveDataRegistration().
        super(bindingComponent, root, 5);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryOfferCard = (SpecialOfferCardView) bindings[1];
        this.primaryOfferCard.setTag(null);
        this.secondaryOfferCard = (SpecialOfferCardView) bindings[2];
        this.secondaryOfferCard.setTag(null);
        this.buyButton = (AppCompatButton) bindings[3];
        this.buyButton.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.descriptionView = (TextView) bindings[5];
        this.descriptionView.setTag(null);
        // Each view's tag is cleared before setRootTag(root), so the tag no longer holds the binding
        // marker.
        setRootTag(root);
        titleClickListener = new listeners.ClickHandler(this, 4);
        secondaryCardListener = new ClickHandler(this, 2);
        descriptionClickListener = new listeners.ClickHandler(this, 5);
        buttonClickListener = new listeners.ClickHandler(this, 3);
        primaryCardListener = new ClickHandler(this, 1);
        // The listeners are created before invalidateAll() so that the first executeBindings() run (flag 0x80) finds them
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // 0x80 marks that the click listeners are unbound. It replaces every pending flag
            // because invalidateAll() forces a full rebind anyway.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot to bit, as registered in executeBindings(): 0 second offer to 1, 1 first offer's
        // checked state to 2, 2 message to 4, 3 first offer to 8, 4 second offer's checked state
        // to 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelOffer((androidx.lifecycle.MutableLiveData<Offer>) object, fieldId);
            case 1:
                return onChangeViewModelFlag((OptionalLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelSelectedOffer((androidx.lifecycle.MutableLiveData<Offer>) object, fieldId);
            case 4:
                return onChangeViewModelLoading((OptionalLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {

        // Only the view model marks dirty. The state listener is stored in callbacks and is never
        // read by executeBindings(), so setting it does not trigger a rebind.
        if (BindingVariables.stateListener == variableId) {
            setStateListener((HomeScreenViewModel) value);
        } else if (BindingVariables.viewModel == variableId) {
            setViewModel((OffersViewModel) value);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Like the other change handlers, this reacts only to _all. Any other fieldId returns false
     * and leaves the flags untouched.
     */
    public final boolean onChangeViewModelSelectedOffer(androidx.lifecycle.MutableLiveData<Offer> j, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                // Bit 8 is the first-offer slot (3). Its name says "selected", but executeBindings() reads
                // getFirstOffer under 0xc8.
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the first offer's checked state. Bit 2 drives the primary card's selector and the
     * buy button.
     */
    public final boolean onChangeViewModelFlag(OptionalLiveData<Boolean> j, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 4, the second offer's checked state. Bit 0x10 drives the secondary card's selector and
     * the buy button.
     */
    public final boolean onChangeViewModelLoading(OptionalLiveData<Boolean> j, int fieldId) {

        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 0, the second offer. Bit 1 drives the secondary card's visibility and content.
     */
    public final boolean onChangeViewModelOffer(androidx.lifecycle.MutableLiveData<Offer> j, int fieldId) {

        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 2, the message. Bit 4 drives the description text.
     */
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> j, int fieldId) {

        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }

        return false;
    }

    public void setStateListener(HomeScreenViewModel stateListener) {
        this.callbacks = stateListener;
    }

    public void setViewModel(OffersViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 invalidates every view-model-derived value. Each executeBindings() mask except the
            // click-listener one includes 0x40, for example 0xc1 = 0x80|0x40|0x01.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        // requestRebind() schedules executeBindings() to run; the dirty bits set above decide what it recomputes.
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int viewId, View v) {
        switch (viewId) {
            case 1:
                // A card click toggles the offer the view model holds at click time, with true for
                // the first card and false for the second. Nothing happens while the view model,
                // the live data or its value is null.
                OffersViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    androidx.lifecycle.LiveData offer = viewModel.getFirstOffer();
                    if (offer != null) {
                        Offer value = ((Offer) offer.getValue());
                        if (value != null) {
                            viewModel.toggleOfferChecked(value.getId(), true);
                        }
                    }
                }
                return;
            case 2:
                OffersViewModel viewModel1 = this.viewModel;
                if (viewModel1 != null) {
                    androidx.lifecycle.LiveData offer = viewModel1.getSecondOffer();
                    if (offer != null) {
                        Offer value = ((Offer) offer.getValue());
                        if (value != null) {
                            viewModel1.toggleOfferChecked(value.getId(), false);
                        }
                    }
                }
                return;
            case 5:
                // Title and description clicks only report tracking calls to the view model;
                // neither touches the dirty bits.
                OffersViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.trackViewDialog();
                }
                return;
            case 4:
                OffersViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    viewModel3.trackNoDialogClick();
                }
                return;
            case 3:
                OffersViewModel viewModel4 = this.viewModel;
                if (viewModel4 != null) {
                    // The button's enabled state is set in executeBindings() from the two checked
                    // states.
                    viewModel4.acceptSpecialOffers();
                }
                return;
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean result;

        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        OffersViewModel offersViewModel = this.viewModel;

        Offer firstOffer = null;
        Offer secondOffer = null;
        int offerCardViewVisibility = View.VISIBLE;
        int secondOfferCardViewVisibility = View.VISIBLE;
        boolean isPrimaryOfferSelected = false;
        boolean isPrimarySelected = false;
        OptionalLiveData<Boolean> secondOfferSelectedObs = null;
        Boolean secondOfferSelectedValue = null;
        String message = null;
        // Mask 0xdf spans every input bit that a value below depends on: 1, 2, 4, 8, 0x10, 0x40
        // and 0x80.
        if ((0xdfL & flags) != 0) {
            if ((0xc1L & flags) != 0) {
                androidx.lifecycle.LiveData secondOfferObs = null;
                if (offersViewModel != null) {
                    secondOfferObs = offersViewModel.getSecondOffer();
                }
                // updateLiveDataRegistration() re-registers observation of whatever LiveData the view model returns now. It
                // is called with null too, which lets a replaced or missing view model drop the
                // old observer.
                updateLiveDataRegistration(0, secondOfferObs);


                if (secondOfferObs != null) {
                    secondOffer = ((Offer) secondOfferObs.getValue());
                }


                boolean offerExpr = secondOffer == null;
                if ((flags & 0xc1L) != 0) {
                    if (offerExpr) {
                        flags |= 0x200L;
                    } else {
                        flags |= 0x100L;
                    }
                }

                // A missing second offer hides its card with INVISIBLE, which keeps the card's
                // space in the layout.
                secondOfferCardViewVisibility = offerExpr ? View.INVISIBLE : View.VISIBLE;
            }


            if ((0xd2L & flags) != 0) {
                androidx.lifecycle.LiveData firstOfferSelectedObs = null;
                if (offersViewModel != null) {
                    firstOfferSelectedObs = offersViewModel.getFirstOfferChecked();
                }
                updateLiveDataRegistration(1, firstOfferSelectedObs);


                // safeUnbox() turns the Boolean value into a primitive boolean.
                isPrimaryOfferSelected = safeUnbox(firstOfferSelectedObs != null ? (Boolean) firstOfferSelectedObs.getValue() : null);


                // Bit 0x400 marks an unchecked first offer. It makes the later block read the
                // second offer's checked state even when bit 0x10 is clear, because the buy button
                // then depends on it.
                if ((flags & 0xd2L) != 0) {
                    if (isPrimaryOfferSelected) {
                        flags |= 0x800L;
                    } else {
                        flags |= 0x400L;
                    }
                }


            }

            if ((0xc4L & flags) != 0) {
                androidx.lifecycle.LiveData messageObs = null;
                if (offersViewModel != null) {
                    messageObs = offersViewModel.getMessage();
                }
                updateLiveDataRegistration(2, messageObs);


                if (messageObs != null) {
                    message = ((String) messageObs.getValue());
                }


            }

            if ((0xc8L & flags) != 0) {
                androidx.lifecycle.LiveData firstOfferObs = null;
                if (offersViewModel != null) {
                    firstOfferObs = offersViewModel.getFirstOffer();
                }
                updateLiveDataRegistration(3, firstOfferObs);


                if (firstOfferObs != null) {
                    firstOffer = ((Offer) firstOfferObs.getValue());
                }


                boolean offerExpr = firstOffer == null;
                if ((flags & 0xc8L) != 0) {
                    if (offerExpr) {
                        flags |= 0x2000L;
                    } else {
                        flags |= 0x1000L;
                    }
                }

                offerCardViewVisibility = offerExpr ? View.INVISIBLE : View.VISIBLE;

            }

            // Runs when the second offer's checked state or the view model changed, or on full
            // invalidation. The value feeds the secondary card's selector.
            if ((0xd0L & flags) != 0) {
                if (offersViewModel != null) {
                    secondOfferSelectedObs = offersViewModel.getSecondOfferChecked();
                }
                updateLiveDataRegistration(4, secondOfferSelectedObs);


                if (secondOfferSelectedObs != null) {
                    secondOfferSelectedValue = secondOfferSelectedObs.getValue();
                }
                isPrimarySelected = safeUnbox(secondOfferSelectedValue);

            }
        }

        // Example: only bit 2 is pending and the first offer is unchecked. Mask 0xd0 misses, but
        // 0x400 was set, so the second offer's state is read and re-registered here and the result
        // takes its value.
        if ((0x400L & flags) != 0) {
            androidx.lifecycle.LiveData secondSelectedObs = offersViewModel != null ? offersViewModel.getSecondOfferChecked() : secondOfferSelectedObs;
            updateLiveDataRegistration(4, secondSelectedObs);


            isPrimarySelected = safeUnbox(secondSelectedObs != null ? (Boolean) secondSelectedObs.getValue() : secondOfferSelectedValue);


        }

        // For example, first unchecked and second checked gives true. Both unchecked, or both
        // live-data values null, disables the button.
        result = (flags & 0xd2L) != 0 ? isPrimaryOfferSelected || isPrimarySelected : false;
        if ((0x80L & flags) != 0) {

            this.primaryOfferCard.setOnClickListener(this.primaryCardListener);
            this.secondaryOfferCard.setOnClickListener(this.secondaryCardListener);
            this.buyButton.setOnClickListener(this.buttonClickListener);
            this.titleView.setOnClickListener(this.titleClickListener);
            this.descriptionView.setOnClickListener(this.descriptionClickListener);
        }

        if ((0xc8L & flags) != 0) {

            this.primaryOfferCard.setVisibility(offerCardViewVisibility);
            // When the first offer is missing, bindOffer gets null along with the INVISIBLE state
            // set just before.
            SpecialOfferCardView.bindOffer(this.primaryOfferCard, firstOffer);
        }

        // Mask 0xc2 means the first offer's checked state or the view model changed, or everything
        // was invalidated.
        if ((0xc2L & flags) != 0) {

            SpecialOfferSelectorKt.selector(this.primaryOfferCard, isPrimaryOfferSelected);
        }

        if ((flags & 0xc1L) != 0) {

            this.secondaryOfferCard.setVisibility(secondOfferCardViewVisibility);
            SpecialOfferCardView.bindOffer(this.secondaryOfferCard, secondOffer);
        }


        if ((0xd0L & flags) != 0) {

            SpecialOfferSelectorKt.selector(this.secondaryOfferCard, isPrimarySelected);
        }

        if ((flags & 0xd2L) != 0) {

            this.buyButton.setEnabled(result);
        }

        if ((0xc4L & flags) != 0) {

            // A null message is passed to the adapter unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, message);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is still waiting for executeBindings() to clear it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
