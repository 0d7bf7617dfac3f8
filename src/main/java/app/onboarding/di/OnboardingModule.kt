/*
 * Builds a Koin module for the onboarding flow from a target Activity class and an optional source
 * string. The onboarding view model gets its Facebook and Google managers as injection parameters
 * and resolves every other collaborator from the container, with the source string passed straight
 * through. The destination Activity class is exposed under a string qualifier, and one in-memory
 * cookie store is shared as CookieStore.
 */
package app.onboarding.di

import android.app.Activity
import app.auth.usecase.EmailUseCase
import consent.onetrust.ConsentManager
import app.flags4.FeatureFlags
import app.location.usecase.CountriesSource
import app.onboarding.OnBoardingViewModel
import app.onboarding.OnBoardingViewModelImpl
import app.validation.CheckPasswordUseCase
import auth3.ValidateUserRegistrationUseCase
import auth.AuthenticateUserUseCase
import auth.usecase.PasswordResetUseCase
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.InMemoryCookieStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import user.registration.RegisterUserUseCase
import userroles.UserRolesProvider

fun createModule(destinationActivity: Class<out Activity>, source: String?): Module {
    return module {
        // The managers are read from the parameters by position, so callers must pass them in the
        // order Facebook first and Google second. The bind also makes the view model resolvable
        // through the OnBoardingViewModel interface.
        viewModel { (facebookManager: FacebookManager, googleManager: GoogleManager) ->
            OnBoardingViewModelImpl(
                facebookManager,
                googleManager,
                get<AuthenticateUserUseCase>(),
                get<PasswordResetUseCase>(),
                get<EmailUseCase>(),
                get<UserRolesProvider>(),
                get<CountriesSource>(),
                get<ValidateUserRegistrationUseCase>(),
                get<RegisterUserUseCase>(),
                get<CheckPasswordUseCase>(),
                get<PreferencesProvider>(),
                source,
                get<AnalyticsUtils>(),
                get<ConsentManager>(),
                get<FeatureFlags>()
            )
        } bind OnBoardingViewModel::class

        // Each lookup gets the class captured from createModule's argument, and the qualifier is
        // what tells it apart from other Class definitions.
        factory(named("onboardingDestinationActivity")) { destinationActivity }
        // A single instance is shared by every injection of CookieStore within this container.
        single { InMemoryCookieStore() } bind CookieStore::class
    }
}
