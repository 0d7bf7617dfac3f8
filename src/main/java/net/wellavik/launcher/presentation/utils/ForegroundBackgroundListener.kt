/*
 * Forwards lifecycle start and stop events to a Listener as foreground and background callbacks.
 */
package net.wellavik.launcher.presentation.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Fires only after it is registered on a Lifecycle with addObserver.
 */
class ForegroundBackgroundListener(val listener: Listener) : LifecycleObserver {
    interface Listener {
        fun onForeground()
        fun onBackground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startSomething() {
        listener.onForeground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopSomething() {
        listener.onBackground()
    }
}
