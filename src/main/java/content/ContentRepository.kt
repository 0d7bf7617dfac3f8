package content

import io.reactivex.rxjava3.core.Observable
import pusher.PusherSubscriptionEvent

/**
 * The realtime channels of the signed-in user: the one for the user's guid and a profile's.
 */
interface ContentRepository {
    fun getByGuid(guid: String?): Observable<PusherSubscriptionEvent>
    fun observeChannel(id: String?): Observable<PusherSubscriptionEvent>
    fun reconnect()
}
