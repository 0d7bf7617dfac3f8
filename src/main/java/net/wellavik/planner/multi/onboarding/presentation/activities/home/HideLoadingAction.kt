package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class HideLoadingAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        // Its only effect is clearing the consent flag.
        activity.viewModel.setConsentGiven(false)
    }
}
