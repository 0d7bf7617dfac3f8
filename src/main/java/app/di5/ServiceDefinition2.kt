package app.di5

import app.concierge.ConciergeStatusUseCase
import app.flags4.FeatureFlags
import services.ExternalEventsService
import kotlin.jvm.functions.Function2
import legal.LegalRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.UserProvider

/**
 * Builds LegalRepository, reading the legal feature flag once at creation rather than on each use.
 */
internal object ServiceDefinition2 : Function2<Scope, ParametersHolder, LegalRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LegalRepository {
        val conciergeStatusUseCase = p1.get<ConciergeStatusUseCase>()
        val userProvider = p1.get<UserProvider>()
        val externalEventsService = p1.get<ExternalEventsService>()
        // The flag value is fixed for this instance, so later flag changes won't reach an already
        // created repository.
        val legalFlag = p1.get<FeatureFlags>().legalFlag()
        return LegalRepository(conciergeStatusUseCase, userProvider, externalEventsService, legalFlag)
    }
}
