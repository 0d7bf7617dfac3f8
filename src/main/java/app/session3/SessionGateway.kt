package app.session3

/**
 * A gateway to the session record, as injected by the session module.
 */
interface SessionGateway
