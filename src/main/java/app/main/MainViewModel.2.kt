package app.main

import app.home.events.HomeEvent
import app.navigation.FragmentHost
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel {

    /**
     * The dismissal ignores the received value; every call dismisses the host the same way.
     */
    class IntCallbackAdapter(private val fragmentHost: FragmentHost) : (Int) -> Unit {
        override fun invoke(p1: Int) {
            fragmentHost.dismiss()
        }
    }

    private inner class TrackWebViewEvent(private val url: String?) : () -> Unit {
        override fun invoke() {
            // Null or empty urls are not tracked, so nothing is sent for a blank page.
            url?.takeIf { it.isNotEmpty() }?.let {
                analyticsUtils.trackInWebView(it)
            }
        }
    }

    /**
     * Resolves where the url leads and opens it; any failure opens the original url instead.
     */
    private inner class ExternalUrlHandler(private val url: String) {
        suspend fun handle() {
            try {
                // A malformed url throws here and falls through to opening the original string
                // below.
                val requestedUrl = URL(url)
                val finalUrl = notificationsHelper.resolveLocation(requestedUrl)

                // Navigation events are emitted on the main dispatcher after resolving.
                withContext(Dispatchers.Main) {
                    ExternalUrlNavigation(requestedUrl, finalUrl, url).navigate()
                }
            } catch (e: Throwable) {
                // Any failure, including a bad url or a failed resolve, still opens the url as
                // given.
                emitEvent(homeEvents, HomeEvent.OpenWithExternalActivity(url))
            }
        }

        private inner class ExternalUrlNavigation(
            private val requestedUrl: URL,
            private val finalUrl: URL?,
            private val urlString: String
        ) {

            fun navigate() {
                emitEvent(
                    homeEvents,
                    if (requestedUrl.path == finalUrl?.path) {
                        HomeEvent.OpenWithExternalActivity(finalUrl?.toString() ?: urlString)
                    } else {
                        // A different path sends the resolved url as an intent; with no resolved
                        // url the original is opened instead.
                        finalUrl?.let { resolvedUrl ->
                            HomeEvent.SendIntentUrl(url = resolvedUrl.toString())
                        } ?: HomeEvent.OpenWithExternalActivity(urlString)
                    }
                )
            }
        }


    }

    private inner class HeadUrlNavigation(private val label: String?) {

        fun navigate() {
            emitEvent(homeEvents, HomeEvent.OnUserLogged(label))
        }

    }
}
