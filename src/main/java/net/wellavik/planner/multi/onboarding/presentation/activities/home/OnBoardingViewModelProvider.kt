/*
 * Builds or fetches the OnBoardingViewModelImpl for an activity, using the activity's view model
 * store and a scope derived from that activity, and returns it as a plain ViewModel.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.onboarding.OnBoardingViewModelImpl

internal class OnBoardingViewModelProvider(
    private val owner: ComponentActivity,
    private val labeled: vu0.a_2?,
    private val extrasProvider: (() -> x5.a_2?)?,
    private val parametersProvider: (() -> Any)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = owner.viewModelStore
        // A null provider, or one that returns null, falls back to the activity's default creation
        // extras.
        val extras = extrasProvider?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = eu0.a_2.a(owner)
        // Mask 4 leaves the key argument at its default value
        return iu0.a_2.b(
            OnBoardingViewModelImpl::class,
            viewModelStore,
            null,
            extras,
            labeled,
            scope,
            parametersProvider,
            4,
            null,
        )
    }
}
