package survey.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import survey.SurveyManager
import survey.SurveyManagerImpl

val SurveyModule = module {
    // Being a factory, every injection gets a fresh SurveyManagerImpl rather than a shared one.
    factory {
        SurveyManagerImpl(
            context = androidContext(),
            sessionIdProvider = get(),
            sessionIdSupplier = get(),
            elapsedTimeProvider = get(),
            remoteSettingsRepository = get(),
            preferencesProvider = get(),
            eventSentKey = get(named("Survey.eventSentKey"))
        )
    } bind SurveyManager::class
}
