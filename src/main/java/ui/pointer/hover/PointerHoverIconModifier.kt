package ui.pointer.hover

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.node.traverseDescendants
import androidx.compose.ui.platform.LocalPointerIconService
import androidx.compose.ui.unit.IntSize

/**
 * Nodes find each other through traverseKey. Only nodes flagged hovered decide which icon the icon
 * service shows.
 */
class PointerHoverIconModifier(icon: PointerIcon, overrideDescendants: Boolean) : Modifier.Node(), TraversableNode, PointerInputModifierNode, CompositionLocalConsumerModifierNode {

    /**
     * Set by Main-pass Enter and Exit events and cleared on detach. Ancestor and descendant
     * searches only consider nodes where this is true.
     */
    private var hovered = false

    override val traverseKey = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    /**
     * The [PointerIcon] to display when the pointer is hovering over the layout represented
     * by this modifier node.
     */
    var icon: PointerIcon = icon
        set(value) {
            // An equal icon returns early, so an unchanged value never re-sets the cursor.
            if (field == value) return
            field = value
            if (hovered) updateIconOnEnter() // otherwise, it's too early, we'll do it in onPointerEvent()
        }

    /**
     * Whether this node keeps setting the cursor icon while the pointer is over a hovered
     * descendant that also sets one.
     */
    var overrideDescendants: Boolean = overrideDescendants
        set(value) {
            if (field == value) return
            field = value
            if (field) {
                if (hovered) updatePointerIcon() // set ourselves as the guiding ancestor, immediately!
            } else {
                // clear ourselves as the guiding ancestor, if we were, and give responsibility to another
                if (hovered) updateIconForAncestor()
            }
        }

    private fun pointerIconService() = currentValueOf(LocalPointerIconService)

    fun resetPointerIcon() {
        pointerIconService()?.a(null)
    }

    fun updatePointerIcon() {
        // The outermost hovered ancestor that overrides descendants wins over this node's own
        // icon. With no such ancestor, this node's icon is used.
        pointerIconService()?.a(findHoverAncestor()?.icon ?: icon)
    }

    /**
     * At times, we need to know which of our ancestors is responsible for setting the icon,
     * because our hover state was reset, probably because we moved out of our parent or
     * we were removed, so we no longer have control over the cursor.
     */
    fun updateIconFromAncestor() {
        // Keeps the nearest hovered ancestor, then replaces it with any hovered overriding
        // ancestor further up, so the outermost overriding one ends up in charge.
        var lastHovered: PointerHoverIconModifier? = null
        traverseAncestors { hoverParentNode ->
            if (lastHovered == null && hoverParentNode.hovered) {
                lastHovered = hoverParentNode
            } else if (lastHovered != null && hoverParentNode.overrideDescendants && hoverParentNode.hovered) {
                lastHovered = hoverParentNode
            }
            true // we have to go to the root every time
        }
        lastHovered?.updatePointerIcon() ?: resetPointerIcon() // if we're the last ancestor left, reset the cursor
    }

    override fun onCancelPointerInput() {
        // Only enter and exit events are observed, so there is nothing to cancel.
    }

    override fun onDetach() {
        // Cleared first, so traversals started by other nodes no longer treat this node as
        // hovered.
        if (hovered) {
            hovered = false
            updateIconFromAncestor()
        }
        // Runs after the update, because ancestor traversal and the composition local lookup need
        // the node still attached.
        super.onDetach()
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        // Only the Main pass is handled, so each Enter or Exit changes state once rather than once
        // per pass.
        if (pass == PointerEventPass.Main) {
            if (pointerEvent.type == PointerEventType.Enter) {
                hovered = true
                updateIconOnEnter()
            } else if (pointerEvent.type == PointerEventType.Exit) {
                hovered = false
                updateIconFromAncestor()
            }
        }
    }

    /**
     * Lets the hovered descendant set the cursor icon, unless this node overrides its descendants.
     */
    fun updateIconForAncestor() {
        // If we're not hovered, we won't have any effect on the pointer icon.
        if (!hovered) return

        // An overriding node keeps control. Otherwise the hovered descendant from
        // findHoverDescendant sets the icon, or this node if none is hovered.
        val guidingDescendant = if (overrideDescendants) this else findHoverDescendant() ?: this
        guidingDescendant.updatePointerIcon()
    }

    /**
     * If our hovered state, or our icon, have changed, we need to update
     * the cursor icon.
     */
    fun updateIconOnEnter() {
        // unless a hovered descendant takes precedence, set the cursor icon now
        var enterEventHandled = true

        // A hovered descendant already owns the cursor, so this node sets nothing unless it
        // overrides descendants.
        if (!overrideDescendants) {
            traverseDescendants { hoverDescendantNode ->
                if (hoverDescendantNode.hovered) {
                    enterEventHandled = false
                    TraverseDescendantsAction.CancelTraversal
                } else {
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
        }

        if (enterEventHandled) {
            updatePointerIcon()
        }
    }

    fun findHoverDescendant(): PointerHoverIconModifier? {
        var currentHovered: PointerHoverIconModifier? = null
        // Traversal continues past each hovered match, so the result is the last hovered node
        // visited. A hovered overriding node stops the search below it.
        traverseDescendants { hoverParentNode ->
            var traversalAction = TraverseDescendantsAction.ContinueTraversal
            if (hoverParentNode.hovered) {
                currentHovered = hoverParentNode
                if (hoverParentNode.overrideDescendants) {
                    // We cannot find a descendant that might want to take responsibility, so let's
                    // not bother checking.
                    traversalAction = TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                }
            }
            traversalAction
        }
        return currentHovered
    }

    fun findHoverAncestor(): PointerHoverIconModifier? {
        var currentHoverAncestor: PointerHoverIconModifier? = null
        // Each match overwrites the previous one up to the root, so the outermost hovered
        // overriding ancestor is returned, or null when there is none.
        traverseAncestors { hoverParentNode ->
            if (hoverParentNode.overrideDescendants && hoverParentNode.hovered) {
                currentHoverAncestor = hoverParentNode
            }
            true // we have to go to the root every time
        }
        return currentHoverAncestor
    }
}
