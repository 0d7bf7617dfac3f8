// Stand-in for the talsano surveys SDK's entry point (not served by any registry): initialize sets
// up the survey engine of the tree (app.surveys) over the in-memory TalsanoApi stand-in and loads
// its surveys; events sent are recorded and handed to the engine, which shows the survey they
// trigger on its survey screen; its answer sync sends the answers saved to the TalsanoApi stand-in.
package com.talsano.surveys

import android.content.Context
import android.content.Intent
import app.state.StatusRegistry
import app.state.SurveyConfig
import app.state.TagSelectionState
import app.support.DisplayConfiguration
import app.support.Logger
import app.surveys.AnswersManager
import app.surveys.ConfigLoader
import app.surveys.HeaderSectionBinding2
import app.surveys.SurveyDataStore
import app.surveys.SurveyManager
import app.surveys.SurveySyncManager
import com.talsano.surveys.infrastructure.network.TalsanoApi
import com.talsano.surveys.presentation.SurveyActivity
import fentarel.SurveyPresenter
import storage.PendingSyncStorage
import storage.SurveyStorage

object Surveys {

    var isInitialized = false
        private set

    val sentEvents = mutableListOf<String>()

    val api = TalsanoApi()
    val presenter = SurveyPresenter()
    var store: SurveyDataStore? = null
        private set
    var manager: SurveyManager? = null
        private set
    var answersManager: AnswersManager? = null
        private set

    @JvmStatic
    fun initialize(context: Context, enableLogging: Boolean) {
        val logger = Logger()
        val dataStore = SurveyDataStore(SurveyStorage(context), PendingSyncStorage(context), HeaderSectionBinding2())
        store = dataStore
        answersManager = AnswersManager(dataStore, logger, DisplayConfiguration())
        manager = SurveyManager(dataStore, presenter, common.Logger("Surveys"), SurveyConfig(), TagSelectionState(), StatusRegistry())
        SurveySyncManager(java.lang.ref.WeakReference(context.applicationContext), dataStore, api, common.Logger("Surveys")).startObserving()
        presenter.display = {
            context.startActivity(Intent(context, SurveyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        ConfigLoader(api, dataStore, logger).loadConfig()
        isInitialized = true
    }

    @JvmStatic
    fun sendEvent(eventName: String) {
        sentEvents.add(eventName)
        manager?.notifyEvent(eventName)
    }
}
