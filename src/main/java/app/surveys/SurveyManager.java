/*
 * Keeps one SurveyTrigger per survey in the current workspace that is eligible to show, and
 * forwards named events to them. The trigger list is rebuilt whenever the workspace observable
 * changes and again before each event, disposing the old triggers first. Surveys in the tracked
 * set are skipped unless SurveyUtils finds them due again from their stored date. Each trigger
 * receives this manager. showSurvey hands a survey to the presenter only when nothing is already
 * displaying.
 */
package app.surveys;

import app.state.StatusRegistry;
import app.state.SurveyConfig;
import app.state.SurveyTrigger;
import app.state.TagSelectionState;

import app.survey2.SurveyUtils;

import com.talsano.surveys.entities.models.SeenObservationTuple;
import com.talsano.surveys.entities.survey.Survey;
import com.talsano.surveys.entities.survey.Workspace;

import common.Logger;
import common.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import model.SurveyRecord;

import fentarel.SurveyPresenter;

public class SurveyManager {

    public final List<SurveyTrigger> surveyHandles;
    public final SurveyDataStore store;
    public final SurveyPresenter presenter;
    public final Logger logger;
    public final SurveyConfig surveyConfig;
    public final TagSelectionState surveyIdStore;
    public final StatusRegistry statusProvider;

    public SurveyManager(SurveyDataStore store,
                         SurveyPresenter presenter,
                         Logger logger,
                         SurveyConfig config,
                         TagSelectionState tagsState,
                         StatusRegistry statusRegistry) {
        this.surveyHandles = Collections.synchronizedList(new ArrayList<SurveyTrigger>());
        this.store = store;
        this.presenter = presenter;
        this.logger = logger;
        this.surveyConfig = config;
        this.surveyIdStore = tagsState;
        this.statusProvider = statusRegistry;
        // Registers the observer last, after every field is set, because the callback may run at
        // once and rebuild triggers using those fields.
        observeWorkspace();
    }

    public final void observeWorkspace() {
        store.getWorkspaceFlow().addObserver(this::onWorkspaceUpdate);
    }

    /**
     * Reads the workspace from storage and rebuilds every trigger before dispatching, so the event
     * reaches triggers for the latest stored surveys. The trigger objects are new on each event,
     * and each one gets its status from statusProvider by survey id.
     */
    public synchronized void notifyEvent(String eventName) {
        Workspace ws = store.getWorkspace();
        // store.getWorkspace() must return a workspace here, because rebuildSurveyHandles iterates
        // ws.b() without a null check.
        rebuildSurveyHandles(ws);
        for (SurveyTrigger handle : surveyHandles) {
            handle.onEvent(eventName);
        }
    }

    public final synchronized void onWorkspaceUpdate(Workspace ws) {
        rebuildSurveyHandles(ws);
    }

    public Observable<Set<String>> getSurveyIdsFlow() {
        return surveyIdStore.getTagsFlow();
    }

    public Observable<SeenObservationTuple> getSeenObservations() {
        return store.getSeenObservations();
    }

    public Observable<List<SurveyRecord>> getSurveyListFlow() {
        return store.getSurveysFlow();
    }

    public Date getSurveyDate(String id) {
        return store.getStoredDate(id);
    }

    /**
     * A request that arrives while the presenter is busy is dropped rather than queued.
     */
    public void showSurvey(Survey survey) {
        if (presenter.isDisplaying()) {
            return;
        }

        logger.log("Survey ready to show: " + survey);
        presenter.show(survey);
    }

    /**
     * Disposes every old trigger before clearing the list, so none keeps reacting after it is
     * replaced.
     */
    public final void rebuildSurveyHandles(Workspace ws) {
        for (SurveyTrigger handle : surveyHandles) {
            handle.dispose();
        }
        surveyHandles.clear();

        Set<String> tags = store.getTrackedSurveyIds();
        for (Survey survey : ws.b()) {
            // A survey passes when it is not in the tracked set, or when it is tracked and
            // isDueForPresentation accepts its stored date. An untracked survey is always added,
            // whatever its date.
            if (tags.contains(survey.id) && !SurveyUtils.isDueForPresentation(survey, store.getStoredDate(survey.id))) {
                continue;
            }

            surveyHandles.add(new SurveyTrigger(
                    this,
                    survey,
                    surveyConfig,
                    logger,
                    statusProvider.getOrCreate(survey.id)
            ));
        }
    }
}
