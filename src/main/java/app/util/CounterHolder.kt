/*
 * Declares CounterHolder, a singleton object with no members or state.
 */
package app.util

object CounterHolder
