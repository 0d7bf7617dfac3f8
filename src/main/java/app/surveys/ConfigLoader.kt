/*
 * Fetches the survey configuration from TalsanoApi on an IO dispatcher and handles the response on
 * the main context. It stores the returned surveys as a new Workspace and, when the response asks
 * for it, sends an "installed" event. Each save and send runs in its own coroutine, and every
 * failure is logged rather than thrown.
 */
package app.surveys

import app.support.Logger
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.infrastructure.network.TalsanoApi
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfigLoader(
    private val talsanoApi: TalsanoApi,
    private val persistenceManager: SurveyDataStore,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainContext: CoroutineContext = Dispatchers.Main
) {
    fun loadConfig() {
        CoroutineScope(ioDispatcher).launch {
            try {
                val response = talsanoApi.fetchConfig()
                // The response is handled on the main context
                withContext(mainContext) {
                    try {
                        val surveys = response.surveys
                        logger.info("Loaded ${surveys.size} surveys from api.")

                        // saveSurveys only launches a coroutine, so it returns before the
                        // workspace is written. The installed request below may run before or
                        // alongside the save.
                        saveSurveys(surveys)

                        if (response.sendInstalled) {
                            logger.info("Need to send installed request to api.")
                            sendInstalledRequest()
                        }
                    } catch (e: Exception) {
                        logger.error(e)
                    }
                }
            } catch (e: Exception) {
                // This outer catch handles failures of the fetch itself.
                logger.error(e)
            }
        }
    }

    private fun saveSurveys(surveys: List<Survey>) {
        CoroutineScope(ioDispatcher).launch {
            try {
                logger.debug("Surveys to save: $surveys")
                // The whole stored workspace is replaced and stamped with the current time.
                persistenceManager.setWorkspace(Workspace(Date(), surveys))
                logger.info("Surveys saved")
            } catch (e: Exception) {
                logger.error(e)
            }
        }
    }

    private fun sendInstalledRequest() {
        CoroutineScope(ioDispatcher).launch {
            try {
                // A failed send is only logged and is not retried.
                talsanoApi.sendInstalled()
                logger.info("Installed event has been sent.")
            } catch (e: Exception) {
                logger.error(e)
            }
        }
    }
}
