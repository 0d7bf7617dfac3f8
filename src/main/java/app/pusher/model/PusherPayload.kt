/*
 * An open base class that makes each Pusher payload type a PusherSubscriptionEvent.
 */
package app.pusher.model

import pusher.PusherSubscriptionEvent

open class PusherPayload : PusherSubscriptionEvent
