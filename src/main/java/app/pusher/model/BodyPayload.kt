/*
 * A Pusher subscription event that carries an already parsed PusherBody.
 */
package app.pusher.model

class BodyPayload(val body: PusherBody) : PusherPayload()
