// Stand-in for the Branch attribution SDK (not served by any registry this build uses): one
// instance per process that only remembers whether tracking is disabled.
package io.branch.referral

import android.content.Context

class Branch private constructor() {

    var isTrackingDisabled = false
        private set

    fun disableTracking(disable: Boolean) {
        isTrackingDisabled = disable
    }

    companion object {
        private val instance by lazy { Branch() }

        @JvmStatic
        fun getAutoInstance(@Suppress("UNUSED_PARAMETER") context: Context): Branch = instance
    }
}
