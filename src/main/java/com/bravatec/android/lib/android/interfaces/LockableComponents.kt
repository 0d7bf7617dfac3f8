/*
 * Enables or disables a list of lockable items in one pass. Each public method walks
 * lockableItems, sends every item to changeStatus with a target state, then runs an optional
 * callback. Views also update their group children, with ignored children forced back on
 * afterwards, and menus update their entries.
 */
package com.bravatec.android.lib.android.interfaces

import android.view.View
import android.view.ViewGroup

import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableMenu
import com.bravatec.android.lib.android.classes.LockableView

import x4.b1_2

interface LockableComponents {

    /**
     * Read once per lock or unlock call.
     */
    val lockableItems: List<LockableItem>

    /**
     * The lock flag is passed unchanged as the enabled state, so true enables every item, and the
     * callback then receives the same flag.
     */
    fun lockOrUnlockViews(
        lock: Boolean,
        onStatusChanged: ((isEnable: Boolean) -> Unit)? = null
    ) = lockableItems.forEach { lockableItem ->
        changeStatus(
            lockableItems = this,
            lockableItem = lockableItem,
            isEnable = lock
        )
    }.also {
        // Runs after all items are processed, even when the list is empty.
        onStatusChanged?.invoke(lock)
    }

    fun lockViews(onDisabled: (() -> Unit)? = null) = lockableItems.forEach { lockableItem ->
        changeStatus(
            lockableItems = this,
            lockableItem = lockableItem,
            isEnable = false
        )
    }.also {
        onDisabled?.invoke()
    }

    fun unlockViews(onEnabled: (() -> Unit)? = null) = lockableItems.forEach { lockableItem ->
        changeStatus(
            lockableItems = this,
            lockableItem = lockableItem,
            isEnable = true
        )
    }.also {
        onEnabled?.invoke()
    }

    private fun changeStatus(
        lockableItems: LockableComponents,
        lockableItem: LockableItem,
        isEnable: Boolean
    ) {
        when (lockableItem) {
            is LockableView -> {
                lockableItem.view.isEnabled = isEnable
                if (lockableItem.view is ViewGroup) {
                    // This pass comes before the ignored children below, so their forced re-enable
                    // wins over it.
                    b1_2.b(lockableItem.view).forEach { view: View ->
                        view.isEnabled = isEnable
                    }
                }
                // Ignored children are always re-enabled
                lockableItem.ignoredChildren?.forEach { ignoredChild ->
                    changeStatus(
                        lockableItems = lockableItems,
                        lockableItem = ignoredChild,
                        isEnable = true
                    )
                }
            }
            is LockableMenu -> {
                // Menus have no ignored children, so every entry simply takes the requested state.
                lockableItem.menuChildren.forEach { menuItem ->
                    menuItem.isEnabled = isEnable
                }
            }
        }
    }
}
