/*
 * Declares the Koin module that connects the home screen adapter and several view models to their
 * dependencies, most of which get() resolves from definitions elsewhere in the graph. The adapter
 * is a factory that takes a HomeScreenCardAdapterConfigV2 parameter when resolved, so each request
 * builds a new adapter from the card view models the caller supplies, while config and analytics
 * come from the graph. The other definitions use Koin's Android ViewModel support, and their bind
 * clauses let screens request them by interface.
 */
package app.di4

import android.os.Build
import budgetcard.BudgetCardViewModel
import budgetcard.BudgetCardViewModelImpl
import com.bravatec.android.lib.android.extensions.getAppVersion
import com.bravatec.android.lib.android.extensions.getDeviceName
import app.editprofile.EditProfileViewModel
import app.editprofile.EditProfileViewModelImpl
import app.editprofile.EditProfileViewModelImplV2
import app.feedback2.GiveFeedbackViewModelImpl
import app.flags4.FeatureFlags
import app.actions2.HomeScreenAdapter
import app.actions2.HomeScreenCardAdapterConfigV2
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import home.pellarex.ShareCountdownViewModel
import home.pellarex.ShareCountdownViewModelImpl
import userprovider.UserProvider
import java.util.Locale

/**
 * Koin module with the home screen adapter and the profile, countdown, budget and feedback view models.
 */
val appModule = module {

    // The card view models come in a single config object passed as the first parameter
    factory { (v2Config: HomeScreenCardAdapterConfigV2) ->
        HomeScreenAdapter(
            isUserLogged = v2Config.isUserLogged,
            homeScreenState = v2Config.homeScreenState,
            config = get(),
            analyticsUtils = get(),
            sharedViewModel = v2Config.sharedViewModel,
            statsCardViewModel = v2Config.statsCardViewModel,
            myVendorViewModel = v2Config.myVendorViewModel,
            shopCardViewModel = v2Config.shopCardViewModel,
            checkListCardViewModel = v2Config.checkListCardViewModel,
            guestListCardViewModel = v2Config.guestListCardViewModel,
            registryCardViewModel = v2Config.registryCardViewModel,
            dressesCardViewModel = v2Config.dressesCardViewModel,
            searchedVendorsCardViewModel = v2Config.searchedVendorsCardViewModel,
            recommendedVendorsCardViewModel = v2Config.recommendedVendorsCardViewModel,
            reviewAppCardViewModel = v2Config.reviewAppCardViewModel,
            dealsCardViewModel = v2Config.dealsCardViewModel,
            guestAppCardViewModel = v2Config.guestAppCardViewModel,
            realWeddingCardViewModel = v2Config.realWeddingCardViewModel,
            reviewVendorsCardViewModel = v2Config.reviewVendorsCardViewModel,
            weddingWebsiteViewModel = v2Config.weddingWebsiteViewModel,
            budgetCardViewModel = v2Config.budgetCardViewModel,
            inboxCardViewModel = v2Config.inboxCardViewModel,
            communityCardViewModel = v2Config.communityCardViewModel
        )
    }

    // The feature flag is read once, when Koin builds this view model, so a flag change reaches
    // only view models created after it.
    viewModel {
        EditProfileViewModelImpl(
            formSharedEvents = get(),
            userRolesProvider = get(),
            getUserProfileUseCase = get(),
            saveUserProfileUseCase = get(),
            isProfileEditTrackingEnabled = get<FeatureFlags>().isProfileEditTrackingEnabled()
        )
    } bind EditProfileViewModel::class

    // Bound to ShareCountdownViewModel, so screens can request it by that interface as well as by
    // its concrete class.
    viewModel {
        ShareCountdownViewModelImpl(
            shareCountdownUseCase = get(),
            analyticsUtils = get()
        )
    } bind ShareCountdownViewModel::class

    // This second edit profile view model also takes a UserProvider. It is bound to
    // ProfileViewModel, not EditProfileViewModel, so the type a screen requests decides which of
    // the two it gets.
    viewModel {
        EditProfileViewModelImplV2(
            formSharedEvents = get(),
            userRolesProvider = get(),
            getUserProfileUseCase = get(),
            saveUserProfileUseCase = get(),
            userProvider = get(),
            isProfileEditTrackingEnabled = get<FeatureFlags>().isProfileEditTrackingEnabled()
        )
    } bind app.editprofile.ProfileViewModel::class

    // Reached through the BudgetCardViewModel interface and built from the budget repository plus
    // analytics.
    viewModel {
        BudgetCardViewModelImpl(
            budgetRepository = get(),
            analyticsUtils = get()
        )
    } bind BudgetCardViewModel::class

    // With no bind clause this is resolved only by its concrete type. User id and token are read
    // from UserProvider once, at creation, and a null deviceToken becomes an empty string.
    // capitalize(Locale.ROOT) upper-cases just the first character with locale-neutral rules, so
    // "pixel 7" becomes "Pixel 7".
    viewModel {
        GiveFeedbackViewModelImpl(
            sendReviewUseCase = get(),
            userId = get<UserProvider>().userInfo().userId,
            appVersion = androidContext().getAppVersion(),
            systemVersion = Build.VERSION.RELEASE,
            deviceName = getDeviceName().capitalize(Locale.ROOT),
            authToken = get<UserProvider>().userInfo().deviceToken.orEmpty()
        )
    }
}
