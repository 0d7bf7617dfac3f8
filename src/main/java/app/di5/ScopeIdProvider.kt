package app.di5

import app.main.MainViewHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies parameters lazily, so the main screen is read only when the dependency resolves.
 */
class ScopeIdProvider(private val holder: MainViewHolder) : Function0<ParametersHolder> {
	override fun invoke(): ParametersHolder {
		// Reads holder.mainView at call time rather than at construction.
		return parametersOf(holder.mainView)
	}
}
