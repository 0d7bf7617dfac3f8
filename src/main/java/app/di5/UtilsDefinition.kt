/*
 * Koin definition lambda constructing a UrlQueryHelperImpl without reading scope or parameters.
 */
package app.di5

import net.wellavik.launcher.utils.UrlQueryHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val UtilsDefinition = { _: Scope, _: ParametersHolder ->  UrlQueryHelperImpl() }
