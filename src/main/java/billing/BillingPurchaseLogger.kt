package billing

import android.content.Context
import app.fensatix.FensaTix

object BillingPurchaseLogger {

    /**
     * Does nothing unless the billing library's Purchase class is available;
     * otherwise, when enabled, requests the "inapp" purchases and then logs the pending events.
     */
    @JvmStatic
    fun sendInAppPurchaseEvents(context: Context) {
        // Once FensaTix has a failure recorded for this class, every later call returns at once
        // without touching billing.
        if (FensaTix.isReported(BillingPurchaseLogger::class.java)) {
            return
        }

        try {
            // The class is looked up by name. When the billing library's Purchase class is absent,
            // nothing is requested or logged.
            val targetClass = PackageChecker.findClass("com.android.billingclient.api.Purchase")
            if (targetClass == null) return

            val engine = DisplayEngine.engineFor(context)
                ?: return

            if (DisplayEngine.purchaseLoggingEnabled().get()) {
                if (PurchaseEventLogger.isSubscriptionMode()) {
                    engine.sendImmediately("inapp") {
                        logInAppPurchase()
                    }
                } else {
                    engine.queue("inapp") {
                        logSubscriptionPurchase()
                    }
                }
            }
        } catch (t: Throwable) {
            // This catches any Throwable, errors included, so failures inside the try reach
            // FensaTix rather than the caller.
            FensaTix.report(t, BillingPurchaseLogger::class.java)
        }
    }

    /**
     * Logs the pending purchase events.
     */
    @JvmStatic
    fun logInAppPurchase() {
        if (FensaTix.isReported(BillingPurchaseLogger::class.java)) {
            return
        }

        try {
            flushEvents()
        } catch (t: Throwable) {
            FensaTix.report(t, BillingPurchaseLogger::class.java)
        }
    }

    /**
     * Logs the pending purchase events.
     */
    @JvmStatic
    fun logSubscriptionPurchase() {
        if (FensaTix.isReported(BillingPurchaseLogger::class.java)) {
            return
        }

        try {
            flushEvents()
        } catch (t: Throwable) {
            FensaTix.report(t, BillingPurchaseLogger::class.java)
        }
    }

    /**
     * Logs the pending events and clears them.
     */
    fun flushEvents() {
        if (FensaTix.isReported(this)) {
            return
        }

        try {
            PurchaseEventLogger.logEvents(
                DisplayEngine.pendingEvents(),
                DisplayEngine.pendingCount()
            )
            // The events are cleared only after logEvents returns, so if logging throws they stay
            // pending for the next flush.
            DisplayEngine.pendingEvents().clear()
        } catch (t: Throwable) {
            FensaTix.report(t, this)
        }
    }
}
