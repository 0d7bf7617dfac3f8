/*
 * Function-style source of a nullable session id.
 */
package session.provider

fun interface SessionIdProvider {
    operator fun invoke(): Long?
}
