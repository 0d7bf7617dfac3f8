package app.util.input

import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * A [Semaphore] with [permits] always set to 1.
 * Additionally, the number of permits can not acquired.
 * The single permit can be acquired and released using the associated *acquire* or *release* functions without
 * any arguments.
 */
class SinglePermitSemaphore(fair: Boolean = false) : Semaphore(1, fair) {
    /**
     * Any call that asks for a count other than the single permit throws, so callers must use the
     * no-argument forms.
     */
    override fun acquire(permits: Int) {
        throw NoSuchMethodError("Only one permit is permitted. Use acquire() instead.")
    }

    override fun acquireUninterruptibly(permits: Int) {
        throw NoSuchMethodError("Only one permit is permitted. Use acquireUninterruptibly() instead.")
    }

    /**
     * Releases only when the permit is taken, so extra release() calls never raise the count above
     * 1.
     */
    @Synchronized
    override fun release() {
        if (availablePermits() == 0) {
            super.release()
        }
    }

    override fun tryAcquire(permits: Int): Boolean {
        throw NoSuchMethodError("Only one permit is permitted. Use tryAcquire() instead.")
    }

    override fun tryAcquire(permits: Int, timeout: Long, unit: TimeUnit): Boolean {
        throw NoSuchMethodError("Only one permit is permitted. Use tryAcquire(timeout, unit) instead.")
    }

    override fun release(permits: Int) {
        throw NoSuchMethodError("Only one permit is permitted. Use release() instead.")
    }
}
