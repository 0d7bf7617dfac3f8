package app.di5

import app.concierge.ConciergeStatusUseCase
import app.flags4.FeatureFlags
import app.notifications.ExternalEventsService
import kotlin.jvm.functions.Function2
import concierge.chat.LegalRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.UserProvider

/**
 * Builds LegalRepository (the concierge chat's status requests), reading the chatbot flag once at creation rather than on each use.
 */
internal object LegalRepositoryDefinition : Function2<Scope, ParametersHolder, LegalRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LegalRepository {
        val conciergeStatusUseCase = p1.get<ConciergeStatusUseCase>()
        val userProvider = p1.get<UserProvider>()
        val externalEventsService = p1.get<ExternalEventsService>()
        // The flag value is fixed for this instance, so later flag changes won't reach an already
        // created repository.
        val legalFlag = p1.get<FeatureFlags>().isChatbotEnabled
        return LegalRepository(conciergeStatusUseCase, userProvider, externalEventsService, legalFlag)
    }
}
