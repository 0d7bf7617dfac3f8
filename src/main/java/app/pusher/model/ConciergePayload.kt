/*
 * A Pusher subscription event whose concierge payload is untyped, held as Any.
 */
package app.pusher.model

class ConciergePayload(val concierge: Any) : PusherPayload()
