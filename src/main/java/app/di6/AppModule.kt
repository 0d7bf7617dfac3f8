/*
 * Builds a Koin module that wires authentication, registration, validation, push-token and device
 * GUID services from caller-supplied settings and callbacks. Every definition resolves lazily, so
 * HttpClient, Context, PreferencesProvider, UrlConfig and the two named strings only need to be
 * registered in the same Koin application by the time something first asks for them. One
 * AuthRepository singleton, fed by one remote data source, backs every auth use case.
 */
package app.di6

import android.content.Context
import auth.AuthenticateUserUseCase
import auth.AuthenticateUserUseCaseImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import app.auth.data.AuthRepositoryImpl
import app.notifications.ExternalEventsService
import app.notifications.FirebaseTokenManager
import app.notifications.FirebaseTokenManagerImpl
import app.notifications.PersistentGuidProvider
import app.auth.usecase.EmailUseCase
import app.auth.usecase.EmailUseCaseImpl
import app.endpoints.UrlConfig
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import auth.usecase.PasswordResetUseCase
import auth.usecase.PasswordResetUseCaseImpl
import com.google.android.gms.common.GoogleApiAvailability
import user.registration.RegisterUserRepositoryImpl
import user.registration.RegisterUserUseCase
import auth.remote.AuthRemoteDataSource
import auth.remote.AuthRemoteDataSourceImpl
import auth.AuthRepository
import service.ServiceUtils
import service.ServiceUtilsImpl
import auth3.RegistrationValidatorImpl
import auth3.ValidateUserRegistrationUseCase
import app.validation.CheckPasswordUseCase
import app.validation.RegexPasswordValidator

/**
 * The lambdas are captured as they are and handed to the services below, so they run whenever
 * those services decide to call them.
 */
fun createAppModule(
    apiUrl: String,
    versionName: String,
    onUpdateDeviceToken: (String) -> Unit,
    onGetCookie: (String, String) -> String,
    onCookieToDomain: (String, String, String) -> Unit,
    isInternetAvailable: () -> Boolean,
): Module {
    // Order inside the block does not matter, because each get() runs only when its definition is
    // first resolved.
    return module {
        // As a single, every consumer shares one data source and the same isInternetAvailable
        // check.
        single { AuthRemoteDataSourceImpl(get<HttpClient>(), apiUrl, isInternetAvailable) } bind AuthRemoteDataSource::class
        single { AuthRepositoryImpl(get<AuthRemoteDataSource>()) } bind AuthRepository::class
        // Factories build a fresh wrapper on each request, but each wrapper still receives the
        // shared AuthRepository singleton.
        factory { RegisterUserRepositoryImpl(get<AuthRepository>()) } bind RegisterUserUseCase::class
        factory { RegistrationValidatorImpl(get<AuthRepository>()) } bind ValidateUserRegistrationUseCase::class
        factory { AuthenticateUserUseCaseImpl(get<AuthRepository>()) } bind AuthenticateUserUseCase::class
        factory { RegexPasswordValidator() } bind CheckPasswordUseCase::class
        factory { EmailUseCaseImpl(get<AuthRepository>()) } bind EmailUseCase::class
        factory { PasswordResetUseCaseImpl(get<AuthRepository>()) } bind PasswordResetUseCase::class
        // Shares the same HttpClient and apiUrl as the auth data source.
        single { ServiceUtilsImpl(get<HttpClient>(), apiUrl) } bind ServiceUtils::class
        // Created once, on first request. GoogleApiAvailability.getInstance() and the named "Parameters.tokenKey" string are
        // read at that moment only, so later changes to either never reach this instance.
        single {
            FirebaseTokenManagerImpl(
                get<Context>(),
                versionName,
                GoogleApiAvailability.getInstance(),
                onUpdateDeviceToken,
                get<PreferencesProvider>(),
                get<String>(named("Parameters.tokenKey")),
            )
        } bind FirebaseTokenManager::class
        // Exposed only as ExternalEventsService, so asking for PersistentGuidProvider by its own
        // type will not resolve.
        single {
            PersistentGuidProvider(
                get<PreferencesProvider>(),
                get<UrlConfig>(),
                onGetCookie,
                onCookieToDomain,
                get<String>(named("GUID.randomKey")),
            )
        } bind ExternalEventsService::class
    }
}
