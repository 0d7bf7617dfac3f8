package content

import app.pusher.client.PusherClient
import app.pusher.model.JsonPayload
import app.pusher.model.PusherBody
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import pusher.PusherSubscriptionEvent
import pusher.PusherSubscriptionEventLead
import pusher.PusherSubscriptionEventData
import chatmodel.ChatEvent
import org.json.JSONObject

/**
 * The user's channels on the realtime client: the guid's channel brings lead changes (read into
 * a [PusherBody]), a profile's channel its messages, as raw JSON (for the open conversation) and as chat events (for the
 * chat's bubble).
 */
class ContentRepositoryImpl(private val pusherClient: PusherClient) : ContentRepository {

    override fun getByGuid(guid: String?): Observable<PusherSubscriptionEvent> =
        channel(guid).map { PusherSubscriptionEventLead(Gson().fromJson(it, PusherBody::class.java)) }

    override fun observeChannel(id: String?): Observable<PusherSubscriptionEvent> =
        channel(id).concatMap { Observable.just(JsonPayload(it), PusherSubscriptionEventData(message(it))) }

    // A message as the channel sends it: its text, the unread count and its conversation (the lead).
    private fun message(json: String): ChatEvent = JSONObject(json).run {
        ChatEvent.Message(optString("body"), null, optInt("unreadCount"), optString("idLead"))
    }

    override fun reconnect() = pusherClient.reconnect()

    private fun channel(id: String?): Observable<String> =
        if (id.isNullOrEmpty()) Observable.empty()
        else pusherClient.events(pusherClient.channelSignedPrefix + id).map { it.data }
}
