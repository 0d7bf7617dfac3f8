/*
 * Koin definition lambda that builds a BanquetChatManager from four scope lookups, each typed by
 * its constructor parameter.
 */
package app.di5

import app.chat2.BanquetChatManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServiceDefinition = { scope: Scope, _: ParametersHolder ->
	BanquetChatManager(
		scope.get(),
		scope.get(),
		scope.get(),
		scope.get()
	)
}
