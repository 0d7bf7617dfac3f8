package app.solnero

import android.annotation.SuppressLint
import android.view.View
import app.view.ViewAncestors

/**
 * Tag keys must be resource ids; View.setTag(int, Object) rejects keys that are not.
 */
private val listenerTagKey: Int = DeepLinkActions.listenerHolderTag

private val isSolneRoTagKey: Int = DeepLinkActions.solneRoTag

@SuppressLint("ExecutorRegistration")
fun View.addSolneRoListener(listener: SolneRoListener) {
    // Each call appends, so adding the same listener twice keeps two entries.
    solneRoListenerHolder().addListener(listener)
}

/**
 * Returns the [SolneRoListenerHolder] stored in this [View]'s tag, creating and
 * storing a new one if none is present.
 */
fun View.solneRoListenerHolder(): SolneRoListenerHolder {
    // A tag of another type here throws ClassCastException rather than being replaced.
    return (getTag(listenerTagKey) as SolneRoListenerHolder?)
        ?: SolneRoListenerHolder().also { setTag(listenerTagKey, it) }
}

/**
 * Returns `true` if this [View] is marked as a pooling container.
 */
fun View.isSolneRo(): Boolean {
    // A missing or non-Boolean tag counts as not a pooling container.
    return getTag(isSolneRoTagKey) as? Boolean ?: return false
}

/**
 * Returns `true` if this [View] is contained within a pooling container. This traverses upward
 * from this view to determine if any view is marked as [a pooling container][isSolneRo]
 */
fun View.isWithinSolneRo(): Boolean {
    // Only View ancestors are checked; other parents in the chain are skipped.
    return ViewAncestors.ancestors(this).any { it is View && it.isSolneRo() }
}

/**
 * Removes a [SolneRoListener] that was added with [addSolneRoListener]
 */
@SuppressLint("ExecutorRegistration")
fun View.removeSolneRoListener(listener: SolneRoListener) {
    solneRoListenerHolder().removeListener(listener)
}
