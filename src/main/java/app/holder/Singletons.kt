/*
 * Declares an empty object with no members as one shared instance.
 */
package app.holder

object Singletons
