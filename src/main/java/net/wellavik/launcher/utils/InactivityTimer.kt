/*
 * Marks a session expired five minutes after start() by scheduling a one-shot task on a background
 * java.util.Timer. stop() cancels the pending task and timer and clears the flag, so isExpired()
 * is false again.
 */
package net.wellavik.launcher.utils

import java.util.Timer
import java.util.TimerTask

class InactivityTimer : SessionTimer {
    private var expired: Boolean = false
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    override fun start() {
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                setExpired(true)
            }
        }
        // 300000 ms is five minutes; the task runs once and is not repeated.
        timer?.schedule(timerTask, 300000L)
    }

    override fun isExpired(): Boolean {
        return expired
    }

    override fun stop() {
        timerTask?.cancel()
        timer?.cancel()
        setExpired(false)
    }

    fun setExpired(value: Boolean) {
        expired = value
    }
}
