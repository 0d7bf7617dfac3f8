package app.bucketing

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * Provides the components needed by the Google Play services check.
 */
interface PlayServicesHost {

    /**
     * The lifecycle owner that the Google Play services check is tied to.
     */
    val lifecycleOwner: LifecycleCoroutineScope
    val context: Context

    /**
     * Called when a new check of Google Play services is requested.
     */
    fun onRetryRequested()
}
