/*
 * A callable provider: invoking an instance returns a Long.
 */
package session2

interface ElapsedTimeProvider {
    operator fun invoke(): Long
}
