/*
 * Decides whether to show a one-time survey and triggers it through the Surveys library.
 * shouldShow combines a session count, install, first-login and last-open timestamps from the
 * injected providers, and a flag stored in preferences under SURVEY_STATE and eventSentKey. show
 * sends the survey event and sets that flag, so later shouldShow calls return false. init
 * initializes the library with the context.
 */
package survey

import android.content.Context
import com.talsano.surveys.Surveys
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import java.util.Calendar
import session.id.SessionIdSupplier
import session.provider.SessionIdProvider
import session2.ElapsedTimeProvider
import session.provider.GetFirstLoginTimestampUseCase

class SurveyPrompt(
        private val context: Context,
        private val getSessionCountUC: ElapsedTimeProvider,
        private val getAppInstallTimestampUC: SessionIdProvider,
        private val getLastAppOpenTimestampUC: SessionIdSupplier,
        private val getFirstLoginTimestampUC: GetFirstLoginTimestampUseCase,
        private val preferencesProvider: PreferencesProvider,
        private val eventSentKey: String
) : SurveyManager {

    override fun show() {
        // Does not call shouldShow itself, so callers decide whether showing is due.
        Surveys.sendEvent(SURVEY_STATE_SHOWSURVICATE_ANDROID)
        markSurveyShown()
    }

    // Shown only to users with enough sessions, an install and first login old enough,
    // a recent app open, and no survey shown before.
    override fun shouldShow(): Boolean {
        // The && chain short-circuits, so later checks, including the preferences read, are
        // skipped once one fails.
        return hasEnoughSessions() && isAppInstalledLongEnough() && !isLastAppOpenOld() && isFirstLoginOldEnough() && !wasSurveyShown()
    }

    private fun isLastAppOpenOld(): Boolean {
        // A missing timestamp falls back to now, which counts as a recent open. An open 61 days
        // ago is before the 60-day limit, so it is old.
        val lastAppOpenCalendar =
            Calendar.getInstance().apply { timeInMillis = getLastAppOpenTimestampUC.invoke() ?: System.currentTimeMillis() }
        val limitDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -SURVEY_LAST_APP_OPEN_DAYS) }
        // A strict before() comparison, unlike the inclusive <= checks below.
        return lastAppOpenCalendar.before(limitDate)
    }

    private fun isFirstLoginOldEnough(): Boolean {
        val firstLoginCalendar =
            Calendar.getInstance().apply { timeInMillis = getFirstLoginTimestampUC.invoke() ?: System.currentTimeMillis() }
        val firstLoginLimitCalendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -SURVEY_FIRST_LOGIN_DAYS) }
        return firstLoginCalendar <= firstLoginLimitCalendar
    }

    private fun isAppInstalledLongEnough(): Boolean {
        val installCalendar =
            Calendar.getInstance().apply { timeInMillis = getAppInstallTimestampUC.invoke() ?: System.currentTimeMillis() }
        val installationLimitCalendar =
            Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -SURVEY_INSTALL_DAYS) }
        return installCalendar <= installationLimitCalendar
    }

    /**
     * Defaults to false when the flag was never written.
     */
    private fun wasSurveyShown(): Boolean = preferencesProvider.getBoolean(SURVEY_STATE, eventSentKey, false)

    private fun markSurveyShown() = preferencesProvider.putBoolean(SURVEY_STATE, eventSentKey, true)

    /**
     * The value from getSessionCountUC must be at least 2.
     */
    private fun hasEnoughSessions(): Boolean = getSessionCountUC.invoke() >= SURVEY_SESSION_COUNT

    override fun init() {
        Surveys.initialize(context, false)
    }

    private companion object {
        const val SURVEY_STATE = "Surveys"
        const val SURVEY_STATE_SHOWSURVICATE_ANDROID = "showTalsano_Android"
        const val SURVEY_LAST_APP_OPEN_DAYS = 60
        const val SURVEY_FIRST_LOGIN_DAYS = 3
        const val SURVEY_INSTALL_DAYS = 3
        const val SURVEY_SESSION_COUNT = 2L
    }
}
