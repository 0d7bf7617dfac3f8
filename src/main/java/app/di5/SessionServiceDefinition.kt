/*
 * Koin definition that builds a ChatRepository, taking URL configuration from its constructor and
 * its other collaborators from the resolving scope.
 */
package app.di5

import app.endpoints.UrlConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.ChatRepository

/**
 * The definition parameters are ignored, and urlConfig stays the one passed when this definition
 * object was created.
 */
class SessionServiceDefinition (private val urlConfig: UrlConfig) : Function2<Scope, ParametersHolder, ChatRepository> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ChatRepository =
		ChatRepository(
			activityContextResolver = fu0.b_2.a(scope),
			analyticsUtils = scope.get(),
			sessionTask = scope.get(),
			pusherClient = scope.get(),
			urlConfig = urlConfig,
			userProvider = scope.get(),
			nativeChatManager = scope.get(),
			cookieStorePlanner = scope.get(),
			serviceUtils = scope.get(),
			cookieStore = scope.get(),
			webNavigationUtils = scope.get(),
			preferencesProvider = scope.get()
		)
}
