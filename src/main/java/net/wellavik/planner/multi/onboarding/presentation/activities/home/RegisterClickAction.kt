/*
 * Handles a register click, picking the flow from the role-selector feature flag, and in both
 * branches sends the same sign-up tracking string afterward.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import kotlin.Unit
import kotlin.jvm.functions.Function0
import navigation.Step

class RegisterClickAction(private val activity: OnBoardingActivity) : Function0<Unit> {
    override fun invoke() {
        if (activity.featureFlags.isRoleSelectorEnabled()) {
            activity.navigateTo(Step.SIGN_UP, kind = Step.Kind.ROLE_SELECTOR)
            activity.viewModel.setLoading(false)
        } else {
            activity.setRegisterStepLoading(false)
            val binding = activity.viewBinding
            activity.showRegisterStep1(binding)
            // showStep is a view extension declared inside the activity
            with(activity) {
                // Here the loading flag clears only when showStep calls onEnd, whereas the
                // role-selector branch clears it right after navigateTo.
                binding.registerStep1.showStep(onEnd = HideRegisterLoadingAction(activity))
            }
        }
        activity.analyticsUtils.trackInWebView(
            "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-signup+native', 0, 1);"
        )
    }
}
