/*
 * Handles a login click: it turns the view model's loading flag off and sends a fixed tracking
 * string through trackInWebView, starting no navigation itself.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import kotlin.Unit
import kotlin.jvm.functions.Function0

class LoginClickAction(private val activity: OnBoardingActivity) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.setLoading(false)
        activity.analyticsUtils.trackInWebView(
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+o-step1+i-login+native', 0, 1);"
        )
    }
}
