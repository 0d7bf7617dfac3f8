package app.bucketing

import androidx.lifecycle.LifecycleCoroutineScope
import app.cookies.CookieStore
import app.endpoints.UrlConfig
import app.logging.Logger
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Response
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Typically, a Bucketing ID is obtained via an API request to the backend.
 * Before triggering the request, this module first checks if the Bucketing ID already exists locally.
 * If it does not, the request is made. If it does, the existing ID is used.
 */
interface BucketingIdManager {

    /** CookiesManager: Cookie: gp_anon_id */
    val cookieManager: CookieStore
    /** Network: Cookie: gp_anon_id */
    val httpClient: HttpClient
    val webViewInfo: String?
    val config: UrlConfig
    /** Preferences: Key: gp_anon_id */
    val preferences: PreferencesProvider
    val networkManager: NetworkManager
    val analyticsUtils: AnalyticsUtils
    val lifecycleOwner: LifecycleCoroutineScope

    // region -------- Configurable functions -----------------------

    /** Requests the Bucketing ID from the backend. */
    @Throws(IOException::class)
    suspend fun fetchRemoteBucketingId(): String? = BucketingIdDefaults.requestRemoteBucketingId(this)

    object BucketingIdDefaults {

        /**
         * Attempts to retrieve the bucketingId from cookies.
         * If bucketingId is found in cookies, it also syncs it to preferences.
         * If it is not found in cookies, it attempts to retrieve it from preferences.
         */
        fun resolveBucketingId(impl: BucketingIdManager): String? {
            // Cookies win over preferences, because the WebView cookie is the value actually sent
            // with requests.
            val bucketingIdFromCookies = getBucketingIdFromCookies(impl)
            Logger.log("Bucketing ID from CookiesManager: $bucketingIdFromCookies")

            // Copies the cookie value into preferences, so the ID survives if the cookie store is
            // cleared.
            if (bucketingIdFromCookies != null) {
                saveBucketingId(impl, bucketingIdFromCookies)
            }

            // Preferences are read only when the cookie is missing, and a value found there is not
            // written back as a cookie.
            val bucketingId: String? =
                bucketingIdFromCookies ?: impl.preferences.getString("Flipper", "gp_anon_id").also {
                    Logger.log("Bucketing ID from Preferences: $it")
                }

            return bucketingId
        }

        /** Makes sure a Bucketing ID exists locally, fetching one when it is missing. */
		suspend fun ensureLocalBucketingId(impl: BucketingIdManager) {
            Logger.log("Get Bucketing ID from local...")
            val localBucketingId: String? = resolveBucketingId(impl)
            if (localBucketingId != null) {
                Logger.log("Bucketing ID already exists in local")
                return
            }

            Logger.log("Bucketing ID does not exist in local")

            // Suspends the caller until the cookie callback fires, so the caller resumes only
            // after the cookie is set and the ID is saved.
            suspendCoroutine { continuation ->
                fetchBucketingId(impl) {
                    // set cookie done!!
                    continuation.resume(Unit)
                }
            }
        }

        /** 2) Set the Bucketing ID cookie */
        fun setBucketingIdCookie(
            impl: BucketingIdManager,
            bucketingId: String,
            trackName: String,
            onSetCookieCallback: () -> Unit
        ) = setCookieAndTrack(impl, bucketingId, trackName, onSetCookieCallback)

        /** 3) Preferences: Save bucketing_id */
        fun saveBucketingId(impl: BucketingIdManager, gpAnonIdStr: String) =
            savePreferenceBucketingId(impl, gpAnonIdStr)

        /**
         * Get Bucketing ID from Cookies
         * Get Bucketing ID from CookieManager (gp_anon_id)
         */
        fun getCookieBucketingId(impl: BucketingIdManager): String? =
            getBucketingIdFromCookies(impl)

        /**
         * Requests the Bucketing ID, waiting at most 5 seconds; when none is received a random one
         * is generated. The ID is then set as a cookie.
         */
        fun fetchBucketingId(impl: BucketingIdManager, onCompleteCallback: () -> Unit) {

            // Work starts on a background dispatcher tied to the lifecycle owner, so it is
            // cancelled with that owner.
            impl.lifecycleOwner.launch(Dispatchers.IO) {

                var method: String = "bucketing_id_received"
                // Waits up to 5000 ms; a timeout or a null result falls through to the generated
                // branch below.
                val gpAnonIdStr = withTimeoutOrNull(5000) {

                    // A failed request counts as no ID received
                    impl.lifecycleOwner.async(Dispatchers.IO) {
                        // Any failure, including the missing-cookie exception from the request,
                        // becomes null, so a random ID is generated instead.
                        try {
                            impl.fetchRemoteBucketingId()
                        } catch (e: Throwable) {
                            null
                        }
                    }.await()

                } ?: run {
                    // The tracked event name records whether the ID came from the backend or was
                    // generated locally.
                    method = "bucketing_id_generated"
                    Logger.log("After 5 seconds, Bucketing ID is not received, so it will be generated.")
                    val generatedBucketingIdStr = UUID.randomUUID().toString()
                    Logger.log("Bucketing ID generated: $generatedBucketingIdStr")
                    generatedBucketingIdStr
                }

                // Sets the cookie on a different dispatcher from the fetch.
                withContext(Dispatchers.Main) {
                    setBucketingIdCookie(impl, gpAnonIdStr, method) {
                        onCompleteCallback()
                    }
                }
            }
        }

        // region -------- Support functions ----------------------------

        private fun getBucketingIdFromCookies(impl: BucketingIdManager): String? =
            impl.cookieManager.getCookieValue(
                "https://.${impl.config.domain}",
                "gp_anon_id"
            )

        //endregion

        //region -------- Helper functions ----------------------------

        @Throws(IOException::class)
        suspend fun requestRemoteBucketingId(impl: BucketingIdManager): String? {
            Logger.log("Get Bucketing ID from remote...")

            // The ID comes from the Set-Cookie headers of this response, not from its body.
            val response = impl.httpClient.get("${impl.config.webUrl()}/app-tracking.php")
                    as Response

            val cookies = response.use { it.headers("set-cookie") }
            for (it in cookies) {
                if (it.trim().contains("gp_anon_id")) {
                    // For "gp_anon_id=abc; Path=/" this yields "abc". A header without "=" would
                    // make index 1 throw.
                    val gpAnonIdStr = it.trim().split("=")[1].split(";")[0].trim()
                    Logger.log("Bucketing ID received: $gpAnonIdStr")
                    return gpAnonIdStr
                }
            }

            // Reached when no Set-Cookie header mentions gp_anon_id.
            throw Exception("Bucketing ID cookie not found in app-tracking.php")
        }

        /**
         * Set Cookie into WebView (Cookie Manager)
         */
        private fun setCookieAndTrack(
            impl: BucketingIdManager,
            gpAnonIdStr: String,
            method: String,
            onSetCookieCallback: () -> Unit
        ) {
            // Preferences are saved and tracking runs only inside the callback, even when
            // isBucketingIdSet is false.
            impl.cookieManager.setGpAnonIdCookie(
                impl.config.domain,
                gpAnonIdStr
            ) { isBucketingIdSet ->

                Logger.log("Bucketing WebView version: ${impl.webViewInfo}")
                Logger.log("Bucketing ID set into CookieManager: $isBucketingIdSet")
                saveBucketingId(impl, gpAnonIdStr)

                // Reads the cookie back after setting it, so the event can compare the stored
                // value with the intended one.
                impl.analyticsUtils.track(
                    method,
                    mapOf(
                        "gp_anon_id" to gpAnonIdStr,
                        "hasInternet" to impl.networkManager.isInternetAvailable(),
                        "connectionType" to impl.networkManager.getConnectionType(),
                        "webview_info" to impl.webViewInfo.orEmpty(),
                        "CookieManager_set" to isBucketingIdSet,
                        "CookieManager_gp_anon_id" to getBucketingIdFromCookies(impl).orEmpty()
                    )
                )

                // Notify that the cookie has been set
                onSetCookieCallback()
            }
        }

        // The ID is stored under the "Flipper" group and the "gp_anon_id" key, the same pair that
        // resolveBucketingId reads.
        private fun savePreferenceBucketingId(impl: BucketingIdManager, gpAnonIdStr: String) {
            Logger.log("Bucketing ID $gpAnonIdStr saved in Preferences")
            impl.preferences.putString("Flipper", "gp_anon_id", gpAnonIdStr)
        }

        //endregion
    }
}
