package com.bravatec.android.lib.android.classes

import android.os.SystemClock
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/**
 * Passes on at most one menu item click per interval, as SafeClickListener does for views; a
 * dropped click is reported as not handled.
 */
class SafeMenuItemClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeMenuItemClick: (MenuItem?) -> Boolean,
) : Toolbar.OnMenuItemClickListener {
    private var lastTimeClicked: Long = 0

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) return false
        lastTimeClicked = SystemClock.elapsedRealtime()
        return onSafeMenuItemClick(item)
    }
}
