/*
 * A Pusher subscription event that carries its payload as a raw JSON string.
 */
package app.pusher.model

class JsonPayload(val json: String) : PusherPayload()
