/*
 * Pairs a float percent, with no range check, with an optional result that is null by default.
 */
package net.wellavik.libraries.base.classes

class Progression<T>(val percent: Float, val result: T? = null)
