/*
 * Exposes a read-only selection flag for items that can be selected.
 */
package selection

interface Selectable {
    val isSelected: Boolean
}
