/*
 * Forwards a click to the callback only when at least the interval has passed since the last
 * accepted click, so rapid repeats are dropped.
 */
package com.bravatec.android.lib.design_system.listeners

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit,
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        // With the default 1000 ms, a click 400 ms after an accepted one returns here.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) return
        // Only accepted clicks reset the window, so ignored clicks never extend it.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
