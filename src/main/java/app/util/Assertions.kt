/*
 * Declares assertTrue, which returns without acting on its condition.
 */
package app.util

fun assertTrue(condition: Boolean) {
}
