/*
 * Declares a no-argument supplier that returns a session id or null.
 */
package session.id

interface SessionIdSupplier {
    operator fun invoke(): Long?
}
