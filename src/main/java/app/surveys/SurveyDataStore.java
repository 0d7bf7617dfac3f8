/*
 * Caches survey state from two storage objects and republishes it through observables. On
 * construction it wipes both stores when the stored version fails the check. It then loads each
 * value through DisplayConfiguration.fromCallable into its observable, keeping any value a mutator
 * has already set. Plain getters read storage on every call, while the Flow and observable getters
 * return the cached observables. Most mutators write storage first and then push the new value to
 * the matching observable, so observers see what was persisted; saveAttributes touches storage
 * only.
 */
package app.surveys;

import com.talsano.surveys.entities.models.SeenObservationTuple;
import com.talsano.surveys.entities.survey.Workspace;
import com.talsano.surveys.infrastructure.network.AnsweredSurveyStatusRequest;

import app.survey2.DisplayConfiguration;

import common.MutableObservable;
import common.Observable;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import model.SurveyRecord;

import storage.PendingSyncStorage;
import storage.SurveyStorage;

public class SurveyDataStore {
    public final SurveyStorage storage;
    public final PendingSyncStorage preferences;

    public final MutableObservable<Workspace> workspaceState = new MutableObservable<>();
    public final MutableObservable<List<SurveyRecord>> surveysState = new MutableObservable<>();
    /**
     * Declared as a read-only Observable, so saveSeenObservation casts it back to publish. No
     * loader is bound to it in the constructor, so it stays empty until the first
     * saveSeenObservation call.
     */
    public final Observable<SeenObservationTuple> seenObservationsState = new MutableObservable<>();

    /**
     * Pending seen survey ids, loaded from and saved back to the preferences store.
     */
    public final MutableObservable<Set<String>> seenSurveyIdsState = new MutableObservable<>();
    public final MutableObservable<Set<AnsweredSurveyStatusRequest>> answeredStatusesState = new MutableObservable<>();
    public final MutableObservable<Long> visitorIdState = new MutableObservable<>();
    public final MutableObservable<String> visitorUuidState = new MutableObservable<>();

    public SurveyDataStore(SurveyStorage storage, PendingSyncStorage preferences, HeaderSectionBinding2 combiner) {
        this.storage = storage;
        this.preferences = preferences;

        // Stored data that does not pass the check is wiped before anything is loaded.
        if (!combiner.isCurrentVersion(storage.getVersion())) {
            storage.clear();
            preferences.clear();
            // Saving the current version after the wipe lets the next construction pass the check,
            // so stored data is cleared once per version change rather than on every start.
            storage.saveVersion(combiner.getCurrentVersion());
        }

        // Each of these loads fills its observable through setIfAbsent. A value a mutator
        // publishes before the load completes is therefore not overwritten by older storage data.
        bindSource(workspaceState, storage::loadWorkspace);
        bindSource(surveysState, storage::loadRecords);

        bindSource(seenSurveyIdsState, preferences::loadPendingSeenIds);
        bindSource(answeredStatusesState, preferences::loadPendingAnswers);

        bindSource(visitorIdState, storage::loadVisitorId);
        bindSource(visitorUuidState, storage::loadVisitorUuid);
    }

    /**
     * Sets the value only while the observable holds null, so an existing value always wins.
     * Passing null leaves an empty observable empty.
     */
    public static <T> void setIfAbsent(MutableObservable<T> state, T value) {
        if (state.getValue() == null) {
            state.setValue(value);
        }
    }

    /**
     * Runs the loader through DisplayConfiguration.fromCallable and passes its result to
     * setIfAbsent once it is available.
     */
    public final <T> void bindSource(MutableObservable<T> target, Callable<T> source) {
        DisplayConfiguration.fromCallable(source)
                .thenAccept(result -> setIfAbsent(target, result));
    }

    /**
     * These getters read storage on each call and do not depend on whether the asynchronous loads
     * have filled the observables.
     */
    public Date getStoredDate(String id) {
        return storage.loadSeenDate(id);
    }

    public Map<String, String> getAttributes() {
        return storage.loadAttributes();
    }

    public Set<String> getTrackedSurveyIds() {
        return storage.loadSeenSurveyIds();
    }

    public List<SurveyRecord> getSurveys() {
        return storage.loadRecords();
    }

    public Long getVisitorId() {
        return storage.loadVisitorId();
    }

    public String getVisitorUuid() {
        return storage.loadVisitorUuid();
    }

    public Workspace getWorkspace() {
        return storage.loadWorkspace();
    }

    public Observable<Set<AnsweredSurveyStatusRequest>> getAnsweredStatuses() {
        return answeredStatusesState;
    }

    public Observable<SeenObservationTuple> getSeenObservations() {
        return seenObservationsState;
    }

    public Observable<Set<String>> getSeenSurveyIds() {
        return seenSurveyIdsState;
    }

    public Observable<List<SurveyRecord>> getSurveysFlow() {
        return surveysState;
    }

    public Observable<Long> getVisitorIdFlow() {
        return visitorIdState;
    }

    public Observable<String> getVisitorUuidFlow() {
        return visitorUuidState;
    }

    public Observable<Workspace> getWorkspaceFlow() {
        return workspaceState;
    }

    /**
     * Requires the observable to hold a set already, because copying a null value throws
     * NullPointerException. Editing a copy means the published set is a new object each time.
     */
    public void removeAnsweredStatus(AnsweredSurveyStatusRequest status) {
        Set<AnsweredSurveyStatusRequest> set = new HashSet<>(this.answeredStatusesState.getValue());
        set.remove(status);
        preferences.savePendingAnswers(set);
        answeredStatusesState.setValue(set);
    }

    /**
     * Unlike the answered-status methods, this publishes the set reloaded from preferences rather
     * than the edited copy, so observers get exactly what was stored.
     */
    public void removeSeenSurveyId(String id) {
        Set<String> ids = new HashSet<>(seenSurveyIdsState.getValue());
        ids.remove(id);
        preferences.savePendingSeenIds(ids);
        seenSurveyIdsState.setValue(preferences.loadPendingSeenIds());
    }

    /**
     * A null status returns without touching storage or the observable.
     */
    public void addAnsweredStatus(AnsweredSurveyStatusRequest status) {
        if (status == null) return;
        Set<AnsweredSurveyStatusRequest> set = new HashSet<>(this.answeredStatusesState.getValue());
        set.add(status);
        preferences.savePendingAnswers(set);
        answeredStatusesState.setValue(set);
    }

    /**
     * Removes null-valued entries from the caller's own map before saving, so the caller sees them
     * gone too. For example, {a=1, b=null} is saved as {a=1}, and the caller's map is left as
     * {a=1}. No observable is updated.
     */
    public void saveAttributes(Map<String, String> attrs) {
        Iterator<Map.Entry<String, String>> iterator = attrs.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() != null) continue;
            iterator.remove();
        }
        storage.saveAttributes(attrs);
    }

    /**
     * The tuple is built from fresh storage reads after the save, so it holds this entry together
     * with every earlier seen id and observation.
     */
    public void saveSeenObservation(String id, Date date, Boolean wasPresented) {
        storage.saveSeenSurvey(id, date, wasPresented);

        SeenObservationTuple tuple = new SeenObservationTuple(
                storage.loadSeenSurveyIds(),
                storage.loadSeenObservations()
        );
        ((MutableObservable<SeenObservationTuple>) seenObservationsState).setValue(tuple);
    }

    /**
     * Follows the same copy, save and reload steps as removeSeenSurveyId. Adding an id that is
     * already present leaves the set unchanged but still saves and republishes it.
     */
    public void addSeenSurveyId(String id) {
        Set<String> ids = new HashSet<>(this.seenSurveyIdsState.getValue());
        ids.add(id);
        preferences.savePendingSeenIds(ids);
        seenSurveyIdsState.setValue(preferences.loadPendingSeenIds());
    }

    /**
     * Storage is written before the observable, so an observer that reads storage in its callback
     * finds the new uuid.
     */
    public void setVisitorUuid(String uuid) {
        storage.saveVisitorUuid(uuid);
        visitorUuidState.setValue(uuid);
    }

    public void setWorkspace(Workspace ws) {
        storage.saveWorkspace(ws);
        this.workspaceState.setValue(ws);
    }

    public Boolean isSurveySeen(String id) {
        return storage.isSurveySeen(id);
    }
}
