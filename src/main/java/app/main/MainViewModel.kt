package app.main

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.actions.ActionHandler
import app.chat3.ChatTrackingHandler
import app.home.events.HomeEvent
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import fragments.ProvidersHubFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.wellavik.launcher.models.MoreMenu
import org.json.JSONException
import org.json.JSONObject
import xo.t_2
import xo.x_2
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData

open class MainViewModel{
    class MainThreadHubAction(private val viewModel: MainViewModelImpl, private val providersHubFragment: ProvidersHubFragment) : () -> Unit {


        companion object {
            private fun dismissHub(viewModel: MainViewModelImpl, providersHubFragment: ProvidersHubFragment) {
                // The primary tab is reset before the fragment refreshes its tab state, so
                // updateTabState reads the reset value.
                viewModel.getNavigationModel().resetPrimaryTabForValidatedUser("true", true)
                providersHubFragment.updateTabState()
                viewModel.getBottomBar().release()
            }
        }

        override fun invoke() {
            // The work is posted to the main looper, so calling invoke from a background thread
            // still touches the navigation model, the fragment and the bottom bar on the main
            // thread. It runs later, not inline.
            Handler(Looper.getMainLooper()).post { dismissHub(viewModel, providersHubFragment) }
        }
    }

    class KoinResolveLazyTracking(private val koinAware: mu0.a_2, private val labeled: vu0.a_2?, private val function: () -> Any) : () -> Any {
        override fun invoke(): Any {
            // When the holder is a mu0.b_2, its own n0() is used for the lookup; otherwise the
            // lookup goes through getKoin().
            return (if (koinAware is mu0.b_2) koinAware.n0() else koinAware.getKoin().d().b()).b(ActionHandler::class, labeled, function)
        }
    }

    class KoinResolveLazyAuth(private val koinAware: mu0.a_2, private val labeled: vu0.a_2?, private val function: () -> Any) : () -> Any {
        override fun invoke(): Any {
            return (if (koinAware is mu0.b_2) koinAware.n0() else koinAware.getKoin().d().b()).b(ChatTrackingHandler::class, labeled, function)
        }
    }

    class EmitValueCoroutine(private val store: MutableSharedFlow<HomeEvent>, private val event: HomeEvent) {
        suspend operator fun invoke() {
            store.emit(event)
        }
    }

    object EmptyAuthResultSupplier : () -> vp.b_2<Triple<Boolean, AuthJsGatewayData?, String?>> {
        override operator fun invoke(): vp.b_2<Triple<Boolean, AuthJsGatewayData?, String?>> = vp.b_2.e0()
    }

    object UnexpectedFailureMapper : (Throwable) -> x_2<Result<UserInfo?, ErrorResponse>> {
        override operator fun invoke(throwable: Throwable): x_2<Result<UserInfo?, ErrorResponse>> =
            t_2.i<Result<UserInfo?, ErrorResponse>>(Failure(ErrorResponse.Unexpected(throwable)))
    }

    object UnexpectedErrorMapper : (Throwable) -> x_2<Result<UserInfo?, ErrorResponse>> {
        override operator fun invoke(throwable: Throwable): x_2<Result<UserInfo?, ErrorResponse>> =
            t_2.i<Result<UserInfo?, ErrorResponse>>(Failure(ErrorResponse.Unexpected(throwable)))
    }

    class DisableClickInTabHostCoroutine(private val viewModel: MainViewModelImpl) {
        operator fun invoke() {
            // The enabled state is forwarded before the root layout is made clickable again.
            MainViewModelImpl.forwardEnabledState(viewModel, true)
            MainViewModelImpl.forwardScreenAction(viewModel, viewModel.getEventFlow(), HomeEvent.SetRootLayoutClickable(true))
        }
    }

    object ChannelSupplier : () -> MutableSharedFlow<HomeEvent> {
        /**
         * Each call returns a new flow with no replay, so events emitted before a collector
         * subscribes are lost.
         */
        override operator fun invoke(): MutableSharedFlow<HomeEvent> = MutableSharedFlow()
    }

    object TrueSupplier : () -> Boolean {
        override operator fun invoke(): Boolean = true
    }

    class UpdateHomeTabCoroutine(private val user: MoreMenu.User?, private val viewModel: MainViewModelImpl) {
        operator fun invoke() {
            // When no user is passed, the cached user is compared with itself, so the check below
            // always passes.
            val currentForceLogged = user?.isLogged ?: viewModel.getWebViewCache().getCurrentUser().isLogged
            // The badge is only updated when the logged-in state of the passed user matches the
            // cached user.
            if (viewModel.getWebViewCache().getCurrentUser().isLogged == currentForceLogged) {
                // With no user the badge is set to 0.
                viewModel.updateMessageBadge(if (user != null) user!!.messagesCount else 0)
            }
        }
    }

    class ConsentScriptCollector(private val viewModel: MainViewModelImpl) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            collectConsentScript(value)
        }

        private suspend fun collectConsentScript(s: String) {
            Log.d("OneTrustPlanner", "Setting Consent Javascript from MainViewModelImpl to all webview: $s")
            viewModel.getAnalyticsUtils().trackInWebView(s)
            viewModel.getAnalyticsUtils().reloadTrackingWebView()
            // Quit is sent only after the script has been pushed and the tracking web view
            // reloaded.
            MainViewModelImpl.forwardScreenAction(viewModel, viewModel.getEventFlow(), HomeEvent.Quit)
        }
    }

    class PusherEventsObservable {
        class PusherErrorDelayCoroutine(private val viewModel: MainViewModelImpl, private val throwable: Throwable) {
            suspend operator fun invoke() {
                try {
                    // Waits 2 seconds before storing the error message. A cancellation during the
                    // wait is caught and printed, so setGuid2 is skipped.
                    delay(2000)
                    viewModel.setGuid2(throwable.message)
                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                }
            }
        }
    }

    class TrackNativeCoroutine(private val json: String?, private val viewModel: MainViewModelImpl) {
        fun run(scope: CoroutineScope) {
            try {
                // A missing key, a key of the wrong type, or unparsable JSON throws JSONException
                // and aborts before anything is launched. Other exceptions are not caught here.
                val jsonObject = JSONObject(json)
                val event = jsonObject.getString("event")
                val key = jsonObject.getString("key")
                val value = jsonObject.getString("value")
                val iterations = jsonObject.getInt("iterations")
                // Nothing is scheduled when the event name is empty or iterations is zero or less.
                // Otherwise one coroutine is launched per iteration, so iterations of 3 gives
                // three launches that fire at about 0, 1000 and 2000 ms.
                if (event != "" && iterations > 0) for (i in 0 until iterations)
                    scope.launch { TrackNativeRepeatCoroutine(i, viewModel, event, key, value)() }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        class TrackNativeRepeatCoroutine(private val iteration: Int, private val viewModel: MainViewModelImpl, private val event: String, private val key: String, private val value: String) {
            suspend operator fun invoke() {
                // The wait grows with the iteration index, so repeats are spread out by one second
                // each instead of firing together.
                delay(1000L * iteration)
                // The tracking call is switched to the main dispatcher after the delay, whatever
                // dispatcher the launching scope uses.
                withContext(Dispatchers.Main) { TrackNativeEventCoroutine(viewModel, event, key, value)() }
            }

            class TrackNativeEventCoroutine(private val viewModel: MainViewModelImpl, private val event: String, private val key: String, private val value: String) {
                operator fun invoke() {
                    viewModel.getAnalyticsUtils().track(event, mapOf(key to value))
                }
            }
        }
    }
}
