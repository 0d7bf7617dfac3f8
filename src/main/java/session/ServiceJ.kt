package session

/**
 * A holder of the session record, as injected by the session module.
 */
interface ServiceJ
