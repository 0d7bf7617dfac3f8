/*
 * Koin definition that assembles a HomeScreenViewModel from twenty-two constructor arguments.
 * Twenty of them come from scope.get calls, two are constructed inline, and one is a boolean
 * derived from FeatureFlags. Nothing is cached, so each call yields a separate view model with its
 * own dependencies looked up again.
 */
package app.di3

import android.app.Application
import app.alert.AlertStateStore
import app.chat3.ChatStatusHandler
import app.chat3.NativeChatManager
import app.concierge.ConciergeStatusUseCase
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.profile.repository.AvatarImageRepository
import app.profile.repository.CoverImageRepository
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import flag.ToggleState
import app.notifications.ExternalEventsService
import homescreen2.WeddingCountDownTimer
import homescreen2.HomeScreenViewModel
import homescreen2.HomeScreenState
import homescreen3.MainRepository
import deals2.SessionManager
import events.SharedEvents
import app.context.ContextTracker
import session.UserProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Unlike the other definitions here, this class implements only Function2 and does not extend
 * Lambda. The Function2 of scope and parameters is the shape that Koin calls.
 */
class MainViewModelDefinition : Function2<Scope, ParametersHolder, HomeScreenViewModel> {

    /**
     * Arguments are positional, so their order must match the HomeScreenViewModel constructor.
     * They are resolved left to right, so the first unregistered type aborts the call with a Koin
     * error, and the timer and state already built are discarded. The parameters holder is
     * ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): HomeScreenViewModel {
        // WeddingCountDownTimer and HomeScreenState are created fresh per view model and are not
        // taken from the scope. FeatureFlags is fetched twice. The first fetch supplies only the
        // isHomeScreenFeatureEnabled result, read once when the view model is built, so a later
        // flag change does not reach this instance.
        return HomeScreenViewModel(
            scope.get<Application>(),
            WeddingCountDownTimer(),
            HomeScreenState(),
            scope.get<ConciergeStatusUseCase>(),
            scope.get<SessionManager>(),
            scope.get<MainRepository>(),
            scope.get<CoverImageRepository>(),
            scope.get<AvatarImageRepository>(),
            scope.get<ContextTracker>(),
            scope.get<AnalyticsUtils>(),
            scope.get<NativeChatManager>(),
            scope.get<SharedEvents>(),
            scope.get<UrlConfig>(),
            scope.get<UserProvider>(),
            scope.get<ChatStatusHandler>(),
            scope.get<ExternalEventsService>(),
            scope.get<FeatureFlags>().isHomeScreenFeatureEnabled(),
            scope.get<FeatureFlags>(),
            scope.get<AlertStateStore>(),
            scope.get<ToggleState>(),
            scope.get<PreferencesProvider>(),
            scope.get<NetworkManager>(),
        )
    }

    companion object {
        /**
         * A single shared instance is enough because invoke keeps nothing between calls.
         */
        val instance = MainViewModelDefinition()
    }
}
