/*
 * Builds a Koin module that wires the user-account feature in three layers. Remote data sources
 * receive an HTTP client, a base URL and, for most, the connectivity check; repositories receive a
 * data source; use cases and providers receive a repository. Every definition is a single, so Koin
 * creates each object on its first request and then reuses it under both its own class and the
 * interface named by bind. Each get() finds its dependency from the constructor parameter's
 * declared type, so the order of definitions in the block does not matter. Every requested type
 * must still be registered in the running Koin application. The caller supplies the URLs and flags
 * once, and the definition lambdas capture them.
 */
package app.di14

import android.webkit.CookieManager
import app.cookies.CookieStore
import app.cookies.CookieStoreImpl
import app.user.UserProviderImpl
import app.user.data.MoreMenuDataSource
import app.user.data.NotificationsDataSource
import app.user.data.RemoteMoreMenuDataSourceImpl
import app.user.data.RemoteNotificationDataSourceImpl
import app.user.data.RemoteShareCountdownDataSource
import app.user.data.RemoteUserDataSourceImpl
import app.user.data.RemoteUserDataSourceV2
import app.user.data.RemoteUserDataSourceV2Impl
import app.user.data.RemoteUserSettingsDataSource
import app.user.data.RemoteUserSettingsDataSourceImpl
import app.user.data.RemoteWebImageUploadDataSource
import app.user.data.RemoteWebImageUploadDataSourceImpl
import user.data.repository.MoreMenuRepositoryImpl
import user.data.repository.NotificationRepositoryImpl
import user.data.repository.ShareCountdownRepositoryImpl
import user.data.repository.UserProfileRepositoryImpl
import user.data.repository.UserSettingsRepositoryImpl
import user.data.repository.WebImageUploadRepositoryImpl
import app.userprofile.GetUserProfileUseCase
import app.userprofile.GetUserProfileUseCaseImpl
import app.usecase.notifications.UpdateNotificationsSettingsUseCase
import app.usecase.notifications.UpdateNotificationsSettingsUseCaseImpl
import app.webimage.UploadWebImageUseCase
import app.webimage.UploadWebImageUseCaseImpl
import core.notifications.NotificationsSettingsUseCase
import core.notifications.NotificationsSettingsUseCaseImpl
import deleteaccount.DeleteUserAccountUseCase
import deleteaccount.DeleteUserAccountUseCaseImpl
import domain.repositories.MoreMenuRepository
import domain.repositories.NotificationsSettingsRepository
import domain.repositories.ShareCountdownRepository
import domain.repositories.UserProfileRepository
import domain.repositories.UserSettingsRepository
import domain.repositories.WebImageUploader
import menu.MenuUseCase
import menu.MenuUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import session.UserProvider
import unlink.UnlinkAccountUseCase
import unlink.UnlinkAccountUseCaseImpl
import user.domain.password.ChangePasswordUseCase
import user.domain.password.ChangePasswordUseCaseImpl
import user.email.UserEmailValidator
import user.email.UserEmailValidatorImpl
import user.settings.ChangeUserCommunitySettingsUseCase
import user.settings.ChangeUserCommunitySettingsUseCaseImpl
import user.settings2.EditEmailUseCase
import user.settings2.EditEmailUseCaseImpl
import userprofile.SaveUserProfileUseCase
import userprofile.SaveUserProfileUseCaseImpl
import userroles.UserRolesProvider
import userroles.UserRolesProviderImpl
import usecase2.ShareCountdownUseCase
import usecase2.GetShareCountdownUseCaseImpl
import usersettings.UserSettingsUseCase
import usersettings.GetUserSettingsUseCaseImpl

/**
 * Returns a new Module on each call, and nothing is registered until that module is loaded into
 * Koin. coreApiUrl and lazyHasRolesPlanningAndGuest are forwarded as Lazy objects, so this
 * function never reads their values.
 */
fun createAppModule(
    rootUrl: String,
    coreApiUrl: Lazy<String>,
    userApiUrl: String,
    lazyHasRolesPlanningAndGuest: Lazy<Boolean>,
    isInternetAvailable: () -> Boolean,
): Module {
    // module only records definitions; each lambda below runs later, on the first request for its
    // type.
    return module {

        single {
            // The base here is rootUrl, not userApiUrl; the web image upload source below uses
            // rootUrl as well.
            RemoteMoreMenuDataSourceImpl(
                httpClient = get(),
                baseUrl = rootUrl,
                isInternetAvailable = isInternetAvailable,
            )
        } bind MoreMenuDataSource::class

        // Bound to RemoteShareCountdownDataSource, so any constructor asking for that interface
        // receives this same object.
        single {
            // Only this source gets the core API address, and it receives the Lazy wrapper rather
            // than a String.
            RemoteUserDataSourceImpl(
                httpClient = get(),
                coreApiUrl = coreApiUrl,
                isInternetAvailable = isInternetAvailable,
            )
        } bind RemoteShareCountdownDataSource::class

        single {
            // userApiUrl is shared by this source, the notification source and the V2 source, and
            // the same isInternetAvailable function reference goes to all three.
            RemoteUserSettingsDataSourceImpl(
                httpClient = get(),
                apiUrl = userApiUrl,
                isInternetAvailable = isInternetAvailable,
            )
        } bind RemoteUserSettingsDataSource::class

        single {
            RemoteNotificationDataSourceImpl(
                httpClient = get(),
                apiUrl = userApiUrl,
                isInternetAvailable = isInternetAvailable,
            )
        } bind NotificationsDataSource::class

        single {
            RemoteUserDataSourceV2Impl(
                httpClient = get(),
                apiUrl = userApiUrl,
                isInternetAvailable = isInternetAvailable,
            )
        } bind RemoteUserDataSourceV2::class

        single {
            // Unlike the other data sources, this one receives no isInternetAvailable function.
            RemoteWebImageUploadDataSourceImpl(
                httpClient = get(),
                apiUrl = rootUrl,
            )
        } bind RemoteWebImageUploadDataSource::class

        single {
            // remoteDS is resolved by the parameter's declared type. If no definition in the
            // running application matches, Koin throws when this singleton is first requested, not
            // when the module is loaded.
            MoreMenuRepositoryImpl(
                remoteDS = get(),
            )
        } bind MoreMenuRepository::class

        single {
            ShareCountdownRepositoryImpl(
                remoteDS = get(),
            )
        } bind ShareCountdownRepository::class

        single {
            UserProfileRepositoryImpl(
                remoteDS = get(),
            )
        } bind UserProfileRepository::class

        single {
            UserSettingsRepositoryImpl(
                remoteDS = get(),
            )
        } bind UserSettingsRepository::class

        single {
            NotificationRepositoryImpl(
                remoteDS = get(),
            )
        } bind NotificationsSettingsRepository::class

        single {
            WebImageUploadRepositoryImpl(
                remoteDS = get(),
            )
        } bind WebImageUploader::class

        single {
            MenuUseCaseImpl(
                repository = get(),
            )
        } bind MenuUseCase::class

        single {
            // context = get() needs a Context to be resolvable in the Koin graph at the moment
            // this provider is first created.
            UserRolesProviderImpl(
                context = get(),
                lazyHasRolesPlanningAndGuest = lazyHasRolesPlanningAndGuest,
            )
        } bind UserRolesProvider::class

        single {
            // Two repositories are injected, and each get() picks its definition from the matching
            // parameter type. If both parameters had the same type, both would receive the same
            // singleton.
            GetUserProfileUseCaseImpl(
                repository = get(),
                repositoryV2 = get(),
            )
        } bind GetUserProfileUseCase::class

        single {
            SaveUserProfileUseCaseImpl(
                repository = get(),
                repositoryV2 = get(),
            )
        } bind SaveUserProfileUseCase::class

        // Consumers obtain it through ShareCountdownUseCase or through the Impl class itself; both
        // lookups return one instance.
        single {
            GetShareCountdownUseCaseImpl(
                repository = get(),
            )
        } bind ShareCountdownUseCase::class

        single {
            GetUserSettingsUseCaseImpl(
                repository = get(),
            )
        } bind UserSettingsUseCase::class

        single {
            // Like the use cases around it, this receives one repository resolved by its
            // constructor type. Because every definition is a single, that repository object is
            // shared with every other holder of the same type.
            DeleteUserAccountUseCaseImpl(
                repository = get(),
            )
        } bind DeleteUserAccountUseCase::class

        single {
            ChangeUserCommunitySettingsUseCaseImpl(
                repository = get(),
            )
        } bind ChangeUserCommunitySettingsUseCase::class

        single {
            NotificationsSettingsUseCaseImpl(
                repository = get(),
            )
        } bind NotificationsSettingsUseCase::class

        single {
            UpdateNotificationsSettingsUseCaseImpl(
                repository = get(),
            )
        } bind UpdateNotificationsSettingsUseCase::class

        single {
            // The validator takes a repository rather than doing purely local checks; which
            // implementation arrives depends on its constructor parameter type.
            UserEmailValidatorImpl(
                repository = get(),
            )
        } bind UserEmailValidator::class

        single {
            EditEmailUseCaseImpl(
                repository = get(),
            )
        } bind EditEmailUseCase::class

        single {
            // Password change and unlink each take only a repository, resolved the same way as the
            // other use cases.
            ChangePasswordUseCaseImpl(
                repository = get(),
            )
        } bind ChangePasswordUseCase::class

        single {
            UnlinkAccountUseCaseImpl(
                repository = get(),
            )
        } bind UnlinkAccountUseCase::class

        single {
            UploadWebImageUseCaseImpl(
                repository = get(),
            )
        } bind UploadWebImageUseCase::class

        single {
            // CookieManager.getInstance() runs inside the lambda, so the WebView cookie manager is
            // obtained only when the CookieStore is first requested, not when the module is built.
            CookieStoreImpl(
                cookieManager = CookieManager.getInstance(),
                userProvider = get(),
            )
        } bind CookieStore::class

        // One UserProviderImpl serves every request for UserProvider, including the CookieStore
        // above, so both see the same instance. Its place after the CookieStore definition is fine
        // because resolution happens at creation time.
        single { UserProviderImpl() } bind UserProvider::class
    }
}
