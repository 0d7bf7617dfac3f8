/*
 * Ticks once per second on a background scheduler, recomputing the distance between now and a
 * target date and pushing a CountDown to a listener. start stores the date and listener and begins
 * the interval, while stop clears the date and disposes the subscription but keeps the listener.
 * On each tick, onStateChanged fires before onTick receives the new CountDown.
 */
package homescreen2

import app.logging.AppLogger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

class WeddingCountDownTimer {

    private var targetDate: Calendar? = null
    private var listener: CountDownListener? = null
    /**
     * Starts disposed, so calling stop before start only disposes an already disposed handle.
     */
    private var subscription: Disposable = Disposable.disposed()

    private fun computeCountDown(): CountDown {
        val untilWedding = targetDate?.let {
            val now = Calendar.getInstance()
            // Distance to the target date, whether it lies ahead or behind
            val diff: Long = if (now.before(it)) {
                it.timeInMillis - now.timeInMillis
            } else {
                now.timeInMillis - it.timeInMillis
            }
            // Each unit keeps the remainder of its own total, e.g. 90061000 ms gives 1 day, 1
            // hour, 1 minute and 1 second.
            val days = TimeUnit.MILLISECONDS.toDays(diff)
            val hours = TimeUnit.MILLISECONDS.toHours(diff) % hoursPerDay
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % minutesPerHour
            val seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % secondsPerMinute

            // Any distance under a day counts as Ending even after the target, so Expired needs at
            // least one full day past it.
            val state = when {
                days == 0L -> CountDownState.Ending
                now.before(it) -> CountDownState.Running
                else -> CountDownState.Expired
            }

            notifyState(state)

            CountDown(
                days = days,
                hours = hours,
                minutes = minutes,
                seconds = seconds,
                state = state
            )
        } ?: CountDown(0, 0, 0, 0, CountDownState.Running.apply { notifyState(this) })
        return untilWedding
    }

    fun start(date: Calendar?, onCountDownListener: CountDownListener) {
        this.targetDate = date
        listener = onCountDownListener
        // The first tick arrives after one second, and listener callbacks run on a background
        // thread rather than the caller's.
        subscription = Observable
            .interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { listener?.onTick(computeCountDown()) },
                { AppLogger.d(it) }
            )
    }

    fun notifyState(countDownState: CountDownState) {
        listener?.onStateChanged(countDownState)
    }

    fun stop() {
        targetDate = null
        subscription.dispose()
    }

    interface CountDownListener {
        fun onTick(countDown: CountDown)
        fun onStateChanged(countDownState: CountDownState)
    }

}
