/*
 * Toolbar helpers that enable or disable a menu item while tinting its icon to match, and wrap a
 * menu click handler in SafeMenuItemClickListener.
 */
package com.bravatec.android.lib.android.extensions

import android.view.MenuItem

import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar

import com.bravatec.android.lib.android.classes.SafeMenuItemClickListener

fun Toolbar.enableMenuItem(
    @IdRes menuItemResId: Int,
    isEnabled: Boolean,
    @ColorRes enabledColorResId: Int,
    @ColorRes disabledColorResId: Int
) {
    menu?.findItem(menuItemResId)?.apply {
        setEnabled(isEnabled)
        icon?.run {
            // Mutating first means the tint does not change other users of the same drawable's
            // shared state.
            mutate()
            context?.let { setTint(it.color(if (isEnabled) enabledColorResId else disabledColorResId)) }
        }
    }
}

fun Toolbar.setSafeOnMenuItemClickListener(onSafeMenuItemClick: (item: MenuItem?) -> Boolean) {
    setOnMenuItemClickListener(SafeMenuItemClickListener { onSafeMenuItemClick(it) })
}
