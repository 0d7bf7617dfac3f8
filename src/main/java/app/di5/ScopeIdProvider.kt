package app.di5

import app.main.MainViewHolder
import org.koin.core.parameter.ParametersHolder

/**
 * Supplies parameters lazily, so the navigator is read only when the dependency resolves.
 */
class ScopeIdProvider(private val holder: MainViewHolder) : Function0<ParametersHolder> {
	override fun invoke(): ParametersHolder {
		// Reads holder.mainView.navigator at call time rather than at construction.
		return uu0.b_2.b(holder.mainView.navigator)
	}
}
