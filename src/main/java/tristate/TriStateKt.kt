/*
 * Converts a Boolean to TriState; it never yields Indeterminate.
 */
package tristate

fun fromBoolean(value: Boolean): TriState = if (value) TriState.On else TriState.Off
