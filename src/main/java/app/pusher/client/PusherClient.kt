package app.pusher.client

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import com.pusher.client.util.HttpChannelAuthorizer
import io.reactivex.rxjava3.core.Observable

/**
 * The realtime client: one Pusher connection for the app's key and cluster. Private channels are
 * authorized at [endpoint] with the app's authorization header; a signed-in user's channels carry
 * [channelSignedPrefix], an anonymous user's [channelAnonymousPrefix]. Concierge messages read into
 * [conciergeClass]. The connection goes to [cluster]'s host, or to [host] where the settings give one.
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
    host: String = "",
) {
    // Settings without a key (as a build for a local stand-in has) leave the app with no realtime connection.
    private val pusher = apiKey.takeIf { it.isNotEmpty() }?.let {
        Pusher(
            it,
            // A host of the settings ("address:port", a stand-in on this machine) takes the cluster's place.
            (if (host.isEmpty()) PusherOptions().setCluster(cluster)
            else PusherOptions().setHost(host.substringBefore(":")).setWsPort(host.substringAfter(":").toInt()).setUseTLS(false)).setChannelAuthorizer(
                HttpChannelAuthorizer(endpoint).apply { setHeaders(mapOf(headersAuthorizationKey to headersAuthorizationValue)) }
            )
        )
    }

    /** Drops the connection with its channels and opens it again, as the user logs in or out. */
    fun reconnect() {
        pusher?.disconnect()
        pusher?.connect()
    }

    /**
     * The events of channel [channelName] while observed; private channels ("private-...") are
     * authorized at [endpoint]. Without a connection nothing arrives.
     */
    fun events(channelName: String): Observable<PusherEvent> = Observable.create { emitter ->
        val pusher = pusher ?: return@create
        // Connects if not connected yet (a user kept signed in from the last start subscribes with no login).
        pusher.connect()
        val channel = if (channelName.startsWith("private-")) {
            pusher.getPrivateChannel(channelName) ?: pusher.subscribePrivate(channelName)
        } else {
            pusher.getChannel(channelName) ?: pusher.subscribe(channelName)
        }
        val listener = SubscriptionEventListener { emitter.onNext(it) }
        channel.bindGlobal(listener)
        emitter.setCancellable { channel.unbindGlobal(listener) }
    }
}
