package guestlist.dialogs

import android.content.ComponentCallbacks
import solnovo.PlannerSolnoVoController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlannerSolnoVoController from the callbacks' Koin scope each time it is invoked;
 * null qualifier and parameters pass through.
 */
class FeatureServiceProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> Any {
    private fun invoke2(): Any {
        return callbacks.getKoinScope().get(PlannerSolnoVoController::class, qualifier, parameters)
    }

    override fun invoke() = invoke2()
}
