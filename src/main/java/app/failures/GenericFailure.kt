/*
 * Singleton exception with no message or cause, so every use shares one instance.
 */
package app.failures

object GenericFailure : Exception()
