/*
 * Records throwables reported against an object, but only after enable() has been called; before
 * that, report does nothing and isReported stays false. Once enabled, each report adds the object
 * to a weakly keyed set that isReported queries. When SdkState allows reporting, the throwable is
 * also logged and saved as a stored crash report of the FensaTix type.
 */
package app.fensatix

import android.os.Handler
import android.os.Looper
import crashreport.ErrorLogger
import crashreport.StoredCrashReport
import java.util.Collections
import java.util.WeakHashMap
import sdk.SdkState

object FensaTix {
    /**
     * Weak keys mean that marking an object as reported does not keep it from being
     * garbage-collected.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    // Always off, so a handled throwable is never rethrown on the main thread.
    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }

    private var enabled: Boolean = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(ex: Throwable?, o: Any) {
        if (!enabled) return
        reportedObjects.add(o)
        if (SdkState.isReportingEnabled()) {
            ErrorLogger.log(ex)
            val report = StoredCrashReport.Builder.build(ex, StoredCrashReport.ReportType.FensaTix)
            report.save()
        }
        crashMainThread(ex)
    }

    @JvmStatic
    fun isReported(o: Any): Boolean {
        return reportedObjects.contains(o)
    }

    @JvmStatic
    private fun crashMainThread(ex: Throwable?) {
        if (isEnabled()) {
            Handler(Looper.getMainLooper()).post {
                throw RuntimeException(ex)
            }
        }
    }
}
