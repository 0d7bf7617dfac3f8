/*
 * Holds a row's state: title and selection change in place, while hover is fixed.
 */
package dallador

data class GuestSelectorItem(var title: String? = null, var selected: Boolean = false, val hover: Boolean = false)
