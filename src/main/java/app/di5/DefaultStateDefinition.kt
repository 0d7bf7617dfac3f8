/*
 * Koin definition lambda; each call constructs a UrlChecker, ignoring scope and parameters.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.url.UrlChecker

val DefaultStateDefinition = { _: Scope, _: ParametersHolder ->
	UrlChecker()
}
