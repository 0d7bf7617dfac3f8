package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class HideLoadingAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        // Clears the loading flag once the step it ends has been shown.
        activity.viewModel.setLoading(false)
    }
}
