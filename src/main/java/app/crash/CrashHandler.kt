package app.crash

import android.util.Log
import instrument.ConversationActions
import instrument.CrashReport
import instrument.ErrorLogger
import org.json.JSONArray
import org.json.JSONException
import sdk.ApiResponse
import sdk.SdkState
import utility.ReportingSettings
import kotlin.math.min

/**
 * Uncaught exception handler, which records exceptions caused by the SDK before passing them on to the previous handler.
 */
public class CrashHandler private constructor(private val previousHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    /**
     * Called by the Thread when an exception occurs. If the SDK is the cause for the exception,
     * the exception is analyzed and a crash report is saved. The exception is then passed on
     * to the previous handler.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only SDK-related crashes are logged and saved; all others go straight on to the previous
        // handler.
        if (ConversationActions.isSdkRelatedException(e)) {
            ErrorLogger.log(e)
            CrashReport.Builder.build(e, CrashReport.ReportType.CrashReport).save()
        }

        // Always chained, even after saving a report, so the app's own or the platform's handling
        // still runs.
        previousHandler?.uncaughtException(t, e)
    }

    public companion object {
        private val TAG: String? = CrashHandler::class.java.canonicalName
        private var instance: CrashHandler? = null

        /**
         * Sends the stored reports if enabled, then installs this handler as the default uncaught exception handler.
         */
        @Synchronized
        public fun enable() {
            // Runs on every call, including repeat calls that return early below, so each call may
            // send stored reports again.
            if (SdkState.shouldSendReports()) sendStoredReports()
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }

            // The handler found now is kept as the previous one; installing twice would make it
            // chain to itself, which the instance check prevents.
            val instance = CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
            CrashHandler.instance = instance
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        /**
         * Load the stored reports, and send up to five valid ones. They are cleared once the upload succeeds.
         */
        public fun sendStoredReports() {
            if (ReportingSettings.isReportingDisabled()) return // Reporting disabled. Exit early.

            val validReports =
                ConversationActions.listReportFiles().map { CrashReport.Builder.load(it) }
                    .filter { it.isValid() }
                    .sortedWith { o1, o2 -> o1.compareTo(o2) }

            val params = JSONArray()
            // At most five reports are sent, taken in the sorted order.
            for (i in 0 until min(validReports.size, 5)) params.put(validReports[i])

            ConversationActions.sendReports("crash_reports", params) { response: ApiResponse ->
                onUploadResponse(validReports.subList(0, min(validReports.size, 5)), response)
            }
        }

        private fun onUploadResponse(validReports: List<CrashReport>, response: ApiResponse) {
            try {
                if (response.error != null) return
                val data = response.jsonObject
                if (data?.getBoolean("success") == true) {
                    // The reports that were sent are cleared on success.
                    for (r in validReports) r.clear()
                }
            } catch (ignored: JSONException) {
            }
        }
    }
}
