// Stand-in for the Branch attribution SDK (not served by any registry this build uses): one
// instance per process that only remembers whether tracking is disabled; a session reports the link it
// was started with and no referring data.
package io.branch.referral

import android.app.Activity
import android.content.Context
import android.net.Uri
import org.json.JSONObject

class Branch private constructor() {

    var isTrackingDisabled = false
        private set

    fun disableTracking(disable: Boolean) {
        isTrackingDisabled = disable
    }

    companion object {
        private val branch by lazy { Branch() }

        @JvmStatic
        fun getAutoInstance(@Suppress("UNUSED_PARAMETER") context: Context): Branch = branch

        @JvmStatic
        fun getInstance(): Branch = branch

        @JvmStatic
        fun sessionBuilder(@Suppress("UNUSED_PARAMETER") activity: Activity) = InitSessionBuilder()
    }

    fun interface BranchReferralInitListener {
        fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
    }

    class InitSessionBuilder {
        private var callback: BranchReferralInitListener? = null
        private var data: Uri? = null

        fun withCallback(callback: BranchReferralInitListener) = apply { this.callback = callback }

        fun withData(data: Uri?) = apply { this.data = data }

        fun init() {
            val params = JSONObject().put("+clicked_branch_link", false)
            data?.let { params.put("+non_branch_link", it.toString()) }
            callback?.onInitFinished(params, null)
        }
    }
}
