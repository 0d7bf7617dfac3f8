/*
 * Builds a Koin module that registers a PusherClient created from the given connection, auth and
 * channel-prefix settings. The host argument is optional.
 */
package app.pusher

import app.pusher.client.PusherClient
import org.koin.dsl.module

fun pusherModule(
    endpoint: String,
    channelSignedPrefix: String,
    channelAnonymousPrefix: String,
    apiKey: String,
    cluster: String,
    headersAuthorizationKey: String,
    headersAuthorizationValue: String,
    conciergeClass: Class<*>,
    host: String = "",
) = module {
    // Koin creates the client on first request and returns that same instance afterwards.
    single {
        PusherClient(
            endpoint,
            channelSignedPrefix,
            channelAnonymousPrefix,
            apiKey,
            cluster,
            headersAuthorizationKey,
            headersAuthorizationValue,
            conciergeClass,
            host,
        )
    }
}
