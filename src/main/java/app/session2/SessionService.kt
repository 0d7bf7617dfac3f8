package app.session2

/**
 * An adapter over the session record, as injected by the session module.
 */
interface SessionService
