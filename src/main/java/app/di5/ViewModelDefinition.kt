/*
 * Koin definition lambda building AppUpdateViewModel from six scope lookups, each typed by its
 * constructor parameter position.
 */
package app.di5

import app.appupdate.AppUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ViewModelDefinition = { scope: Scope, _: ParametersHolder ->
	AppUpdateViewModel(
		scope.get(),
		scope.get(),
		scope.get(),
		scope.get(),
		scope.get(),
		scope.get()
	)
}
