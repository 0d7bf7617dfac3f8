/*
 * Wires the login, registration and password recovery view models into a Koin module. Per-screen
 * values arrive as positional parameters when a view model is requested, and use cases and flags
 * are resolved from the container. The initiator argument is captured once and shared by every
 * login and register view model this module builds.
 */
package app.login.di

import app.auth.register.RegisterViewModel
import app.auth.register.RegistrationContract
import app.auth.usecase.EmailUseCase
import app.flags4.FeatureFlags
import app.location.usecase.CountriesSource
import app.validation.CheckPasswordUseCase
import auth.AuthenticateUserUseCase
import auth.gateway.AuthType
import auth.usecase.PasswordResetUseCase
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import recoverpassword.RecoverPasswordContract
import recoverpassword.RecoverPasswordViewModel
import user.registration.RegisterUserUseCase
import login.viewmodel.LoginViewModel
import login.viewmodel.LoginViewModelImpl
import auth3.ValidateUserRegistrationUseCase
import tracking.SendTrackingsUseCase
import userroles.UserRolesProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

fun createLoginModule(initiator: String?) = module {
    // Callers must pass the Facebook manager first and the Google manager second, since Koin
    // destructures the parameters by position; the last argument's type is inferred from the
    // constructor.
    viewModel { (facebookManager: FacebookManager, googleManager: GoogleManager) ->
        LoginViewModelImpl(
            facebookManager,
            googleManager,
            get<AuthenticateUserUseCase>(),
            get<CheckPasswordUseCase>(),
            initiator,
            get()
        )
    } bind LoginViewModel::class
    // Expects the auth type, role id, prefill email and prefill name in that order; swapping two
    // of the String values would not be caught by the type checks.
    viewModel { (authType: AuthType, rolId: String, prefillEmail: String, prefillName: String) ->
        RegisterViewModel(
            get<UserRolesProvider>(),
            get<CountriesSource>(),
            get<EmailUseCase>(),
            get<ValidateUserRegistrationUseCase>(),
            get<RegisterUserUseCase>(),
            get<SendTrackingsUseCase>(),
            get<CheckPasswordUseCase>(),
            get<AnalyticsUtils>(),
            initiator,
            get<FeatureFlags>(),
            authType,
            rolId,
            prefillEmail,
            prefillName
        )
    } bind RegistrationContract::class
    // The login and sign-up screens show the Facebook button as the flag says.
    factory(named("isFacebookLoginEnabled")) { get<FeatureFlags>().isFacebookLoginEnabled }
    // Takes no parameters, and the binding lets callers resolve it as RecoverPasswordContract.
    viewModel { RecoverPasswordViewModel(get<PasswordResetUseCase>()) } bind RecoverPasswordContract::class
}
