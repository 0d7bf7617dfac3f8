package ui.pointer.hover

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerHoverIconModifierElement

/**
 * Allows the developer to associate a pointer hover event with a specific pointer icon
 * such as [PointerIcon.Arrow], [PointerIcon.Text],
 * [PointerIcon.Crosshair], or [PointerIcon.Hand]
 * for the layout represented in the hover modifier node's parent chain.
 * When the pointer is hovering over a layout in that chain, the specified icon
 * will be displayed as the cursor.
 *
 * If [overrideDescendants] is false, the [icon] will represent a preference only, and may not be picked if a
 * parent layout uses this Modifier with [overrideDescendants] set to true. If [overrideDescendants] is true,
 * the [icon] is also shown while the pointer is over hovered descendants.
 *
 * The default value for [overrideDescendants] is false.
 */
fun Modifier.pointerHoverIcon(icon: PointerIcon, overrideDescendants: Boolean = false) =
    then(PointerHoverIconModifierElement(icon, overrideDescendants))
