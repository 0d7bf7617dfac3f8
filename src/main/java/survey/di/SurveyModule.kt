package survey.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import survey.SurveyManager
import survey.SurveyPrompt

val SurveyModule = module {
    // Being a factory, every injection gets a fresh SurveyPrompt rather than a shared one.
    factory {
        SurveyPrompt(
            context = androidContext(),
            getAppInstallTimestampUC = get(),
            getLastAppOpenTimestampUC = get(),
            getSessionCountUC = get(),
            getFirstLoginTimestampUC = get(),
            preferencesProvider = get(),
            eventSentKey = get(named("Survey.eventSentKey"))
        )
    } bind SurveyManager::class
}
