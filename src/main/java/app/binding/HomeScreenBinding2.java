/*
 * Data-binding class for the home screen layout. Static tables tell mapBindings how to fill eleven
 * slots: three included layouts under slot 1, one under slot 2, and three views found by id. The
 * constructor passes the slots to the superclass and registers the included bindings as children.
 * Two view models arrive through setVariable or their setters; each sets a bit in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and pushes the changed model
 * into the views and child bindings. Lifecycle owner, invalidation and pending-binding checks are
 * forwarded to the four child bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;

import homescreen2.HomeScreenState;
import homescreen2.HomeScreenViewModel;
import app.gesture.BindingVariables;
import app.gesture.DimenRes;
import app.res.ViewIds;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.wellavik.launcher.presentation.homescreen.widget.Countdown;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public class HomeScreenBinding2 extends HomeScreenBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray sparseViewIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * binding runs.
     */
    public long dirtyFlags = -1L;
    public final CardBinding2 profileBinding;
    public final ProfileHeaderBinding toolbarBinding;
    public final OfferDetailBinding bottomSheetBinding;
    public HomeScreenViewModel cardsModel;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(
                11
        );
        // Layouts included under slot 1 go to slots 4, 6 and 7; the three arrays pair tag name,
        // slot and layout by position, so they must stay the same length.
        includedLayouts.setIncludes(1,
                new String[] {"view_profile_home", "toolbar_home", "view_user_menu"},
                new int[] {4, 6, 7},
                new int[] {DimenRes.view_profile_home, DimenRes.toolbar_home, DimenRes.view_user_menu});
        includedLayouts.setIncludes(2,
                new String[] {"bottomsheet_home_cards"},
                new int[] {5},
                new int[] {DimenRes.bottomsheet_home_cards});
        // Views located by id rather than by binding tag, each with its slot: 8, 9 and 10.
        sparseViewIds = new SparseIntArray();
        sparseViewIds.put(ViewIds.konfettiView, 8);
        sparseViewIds.put(ViewIds.error, 9);
        sparseViewIds.put(ViewIds.loadingView, 10);
    }

    public HomeScreenBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, sparseViewIds));
    }

    public HomeScreenBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[2], (PhotoCardBinding) bindings[7]
                , (CoordinatorLayout) bindings[1], (Countdown) bindings[3]
                , (ConnectionErrorView) bindings[9], (CorporateLoadingView) bindings[10]
                , (FrameLayout) bindings[0], (KonfettiView) bindings[8]
                );
        // Clears the tags mapBindings used to find these views; setRootTag then records this
        // binding on the root.
        this.container.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.countdown.setTag(null);
        this.profileBinding = (CardBinding2) bindings[4];
        // Registering a contained binding routes rebind requests from the child through this
        // binding.
        setContainedBinding(this.profileBinding);
        this.toolbarBinding = (ProfileHeaderBinding) bindings[6];
        setContainedBinding(this.toolbarBinding);
        this.bottomSheetBinding = (OfferDetailBinding) bindings[5];
        setContainedBinding(this.bottomSheetBinding);
        setContainedBinding(this.appHeader);
        this.confettiContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 lies in both masks tested by executeBindings, so
                // both models are pushed on the next pass no matter which earlier bits it
                // overwrites.
                dirtyFlags = 0x8L;
        }
        profileBinding.invalidateAll();
        bottomSheetBinding.invalidateAll();
        toolbarBinding.invalidateAll();
        appHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked outside the lock, and the first one with pending work ends the
        // search.
        if (profileBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomSheetBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (appHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Two distinct HomeScreenViewModel classes are used, hence the qualified name. A wrong
        // object type for a matched id throws ClassCastException, and an unknown id returns false.
        if (BindingVariables.profileModel == variableId) {
            setProfileModel((app.homescreen.HomeScreenViewModel) variable);
        }
        else if (BindingVariables.cardsModel == variableId) {
            setCardsModel((HomeScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        profileBinding.setLifecycleOwner(lifecycleOwner);
        bottomSheetBinding.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        appHeader.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onChangeUserMenu(PhotoCardBinding UserMenu, int fieldId) {
        // Only a whole-object notification sets bit 0x1; single-field changes return false and
        // leave the flags alone.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setProfileModel(app.homescreen.HomeScreenViewModel ProfileModel) {
        this.toolsViewModel = ProfileModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.profileModel);
        super.requestRebind();
    }
    public void setCardsModel(HomeScreenViewModel CardsModel) {
        this.cardsModel = CardsModel;
        // The state is read once, when the model is set; a null model also sets the state to null.
        this.viewModel = CardsModel != null ? CardsModel.getState() : null;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.cardsModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserMenu((PhotoCardBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock, so a setter running during binding sets
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.homescreen.HomeScreenViewModel profileModel = toolsViewModel;
        HomeScreenViewModel cardsModel = this.cardsModel;
        // 0xc is cardsModel (0x4) plus invalidateAll (0x8). After only setCardsModel, 0x4 & 0xc =
        // 0x4 pushes the cards model to these five targets, while 0x4 & 0xa = 0 skips the profile
        // block.
        if ((dirtyFlags & 0xcL) != 0) {
            this.countdown.setViewModel(cardsModel);
            this.profileBinding.setState(cardsModel);
            this.toolbarBinding.setSecondViewModel(cardsModel);
            this.bottomSheetBinding.bindViewModel(cardsModel);
            this.appHeader.setViewModel(cardsModel);
        }
        // 0xa is profileModel (0x2) plus invalidateAll (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            this.toolbarBinding.setFirstViewModel(profileModel);
        }
        // The children bind after receiving the new models above, so they apply them in this same
        // pass.
        executeBindingsOn(profileBinding);
        executeBindingsOn(bottomSheetBinding);
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(appHeader);
    }

    /* flag mapping
        flag 0 (0x1L): userMenu
        flag 1 (0x2L): profileModel
        flag 2 (0x4L): cardsModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
