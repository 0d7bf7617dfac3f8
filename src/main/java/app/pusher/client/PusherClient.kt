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

    /**
     * The events of channel [channelName] while observed; private channels ("private-...") are
     * authorized at [endpoint]. Without a connection nothing arrives.
     */
    fun events(channelName: String): Observable<PusherEvent> = Observable.create { emitter ->
        val pusher = pusher ?: return@create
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
