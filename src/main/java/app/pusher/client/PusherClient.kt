package app.pusher.client

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.util.HttpChannelAuthorizer

/**
 * The realtime client: one Pusher connection for the app's key and cluster. Private channels are
 * authorized at [endpoint] with the app's authorization header; a signed-in user's channels carry
 * [channelSignedPrefix], an anonymous user's [channelAnonymousPrefix]. Concierge messages read into
 * [conciergeClass].
 */
class PusherClient(
    val endpoint: String,
    val channelSignedPrefix: String,
    val channelAnonymousPrefix: String,
    apiKey: String,
    cluster: String,
    headersAuthorizationKey: String,
    headersAuthorizationValue: String,
    val conciergeClass: Class<*>,
) {
    // Settings without a key (as a build for a local stand-in has) leave the app with no realtime connection.
    private val pusher = apiKey.takeIf { it.isNotEmpty() }?.let {
        Pusher(
            it,
            PusherOptions().setCluster(cluster).setChannelAuthorizer(
                HttpChannelAuthorizer(endpoint).apply { setHeaders(mapOf(headersAuthorizationKey to headersAuthorizationValue)) }
            )
        )
    }

    /** Drops the connection with its channels and opens it again, as the user logs in or out. */
    fun reconnect() {
        pusher?.disconnect()
        pusher?.connect()
    }
}
