package headers

import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpHeader

/**
 * Sets the values on the app's HTTP client, which sends them with every request; a null value
 * leaves the header as it was.
 */
class RequestHeadersManagerImpl(private val httpClient: HttpClient) : RequestHeadersManager {
    override fun setCustomId(customId: String?) {
        customId?.let { httpClient.setHeader(HttpHeader("x-app-users-android-customer-user-id", it)) }
    }

    override fun setPushToken(token: String?) {
        token?.let { httpClient.setHeader(HttpHeader("x-app-users-android-push-token", it)) }
    }

    override fun setUserAgent(userAgent: String) {
        httpClient.setHeader(HttpHeader("x-app-webview-user-agent", userAgent))
    }
}
