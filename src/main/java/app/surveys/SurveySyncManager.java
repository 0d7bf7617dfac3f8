/*
 * Sends pending survey seen flags and answer sets to the API, with at most one send of each kind
 * in flight. Observers on the data store append each change of the pending seen ids or answered
 * statuses to in-memory queues, and start a pass when the network is up. A connectivity receiver
 * restarts both passes. A pass claims its AtomicBoolean, drops items already synced and sends the
 * queue head through DisplayConfiguration.fromCallable. Success marks the item synced and chains
 * the next pass; failure clears the flag and leaves the item queued. Visitor id and uuid mirror
 * store observables.
 */
package app.surveys;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsano.surveys.infrastructure.network.AnsweredSurveyStatusRequest;
import com.talsano.surveys.infrastructure.network.AnsweredSurveyStatusRequestSet;
import com.talsano.surveys.infrastructure.network.HttpException;
import com.talsano.surveys.infrastructure.network.SendSurveyStatusResponse;
import com.talsano.surveys.infrastructure.network.TalsanoApi;
import com.talsano.surveys.infrastructure.network.VisitorDataRequest;

import app.survey2.DisplayConfiguration;

import common.Logger;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class SurveySyncManager {

    public final Logger logger;
    /**
     * Held weakly. Each use reads it, casts it to Application and returns early when it is null.
     */
    public final WeakReference<Context> contextRef;
    public final SurveyDataStore store;
    public final TalsanoApi api;

    public final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * Survey ids still to send. Each store change appends the whole observed set, so one id can
     * appear more than once.
     */
    public final List<String> unsyncedSeenIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Ids sent successfully. They are removed from unsyncedSeenIds at the start of the next pass,
     * and List.remove drops one occurrence for each.
     */
    public final List<String> syncedSeenIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * True while a seen-status send is in flight. compareAndSet lets only one pass run at a time,
     * and both the success and error paths reset it.
     */
    public final AtomicBoolean seenSyncRunning = new AtomicBoolean(false);

    /**
     * Each entry is a snapshot of the whole answered-status set at the moment it changed, tagged
     * with a random uuid.
     */
    public List<AnsweredSurveyStatusRequestSet> pendingAnswerSets = Collections.synchronizedList(new ArrayList<AnsweredSurveyStatusRequestSet>());
    /**
     * Uuids of sets whose every request was sent. They are purged from pendingAnswerSets at the
     * next pass.
     */
    public final List<String> syncedAnswerSetIds = Collections.synchronizedList(new ArrayList<String>());
    public final AtomicBoolean answerSyncRunning = new AtomicBoolean(false);

    public Long visitorId;
    public String visitorUuid;

    /**
     * sendSeenStatus stores a fresh random uuid here under the survey id. sendAnswerSet reuses the
     * entry under each request's e field, or creates one if it is missing.
     */
    public Map<String, String> surveyUuids = new ConcurrentHashMap<>();

    public SurveySyncManager(
            WeakReference<Context> contextRef,
            SurveyDataStore store,
            TalsanoApi api,
            Logger logger
    ) {
        this.contextRef = contextRef;
        this.store = store;
        this.api = api;
        this.logger = logger;
    }

    public static void onVisitorIdentified(Void result) {
    }

    public final void onIdentifyError(Throwable error) {
        logger.logError(new IllegalStateException("Can't save new visitor uuid", error));
    }

    /**
     * Sends each request in turn, stamping the visitor fields and a survey uuid first. Each
     * removeAnsweredStatus publishes a new set, which onAnswerSetsChanged enqueues as another
     * snapshot; that snapshot is not sent yet because this pass still holds the flag. Only after
     * every request succeeds is the set marked synced, the flag cleared and the next pass started.
     */
    public final Void sendAnswerSet(Set<AnsweredSurveyStatusRequest> requests, AnsweredSurveyStatusRequestSet set) throws Exception {
        for (final AnsweredSurveyStatusRequest request : requests) {
            final VisitorDataRequest visitorData = request.b;
            visitorData.a = visitorId;
            visitorData.b = visitorUuid;

            String surveyUuid = surveyUuids.get(request.e);

            if (surveyUuid == null) {
                surveyUuid = UUID.randomUUID().toString();
                surveyUuids.put(request.e, surveyUuid);
            }

            request.d = surveyUuid;

            try {
                api.d(request);
                store.removeAnsweredStatus(request);
                // saveAttributes strips null-valued entries from request.b.c in place before
                // storing it.
                store.saveAttributes(request.b.c);
            } catch (HttpException e) {
                if (shouldDiscard(e)) {
                    store.removeAnsweredStatus(request);
                }
                // When e.a() is false the failed request has just been dropped from the store.
                // Rethrowing ends the loop and reaches onAnswerSetError, which clears the flag, so
                // the whole snapshot stays queued for the next pass.
                throw e;
            }
        }

        syncedAnswerSetIds.add(set.a());
        answerSyncRunning.set(false);
        logger.log("All survey answers have been synchronised.");
        // Chaining here sends one set per call until the queue is empty.
        processAnswerQueue();
        return null;
    }

    public static void onAnswerSetSent(Void result) {
    }

    public final void onAnswerSetError(Throwable error) {
        logger.logError(new IllegalStateException(
                "Error occurred during the synchronisation of survey answers. It will be retried.",
                error));
        // Clearing the flag lets the next store change or connectivity broadcast start a new pass.
        answerSyncRunning.set(false);
    }

    public final SendSurveyStatusResponse fetchVisitorStatus() throws Exception {
        return api.b(visitorId);
    }

    public final void onVisitorStatusFetched(SendSurveyStatusResponse response) {
        logger.log("Fetched uuid of visitor  " + visitorId + ".");
        // A null response only logs. Otherwise the uuid in response.a.a is saved through
        // identifyVisitor.
        if (response != null) {
            identifyVisitor(response.a.a);
        }
    }

    public final void onVisitorStatusError(Throwable error) {
        logger.logError(error);
    }

    /**
     * When e.a() is false the failed item is removed from the pending store; when it is true the
     * item stays pending for a later pass.
     */
    public final boolean shouldDiscard(HttpException e) {
        return !e.a();
    }

    /**
     * Sends one survey's seen flag: it assigns a fresh uuid for the survey and passes the negation
     * of isSurveySeen to api.c. On success, removeSeenSurveyId republishes the remaining ids, and
     * onSeenSurveyIdsChanged appends them to the queue again. The id is added to syncedSeenIds, so
     * the next pass drops one occurrence of it.
     */
    public final Void sendSeenStatus(String surveyId) throws Exception {
        try {
            final String surveyUuid = UUID.randomUUID().toString();
            surveyUuids.put(surveyId, surveyUuid);
            Boolean isSeen = store.isSurveySeen(surveyId);

            api.c(surveyId, !isSeen);

            store.removeSeenSurveyId(surveyId);
            logger.log("`Seen` status of survey " + surveyId + " has been synchronised.");
            syncedSeenIds.add(surveyId);
        } catch (HttpException e) {
            if (shouldDiscard(e)) {
                store.removeSeenSurveyId(surveyId);
            }
            // Rethrowing reaches onSeenStatusError, which clears the flag. The id stays in
            // unsyncedSeenIds for the next pass.
            throw e;
        }

        seenSyncRunning.set(false);
        logger.log("All seen surveys have been synchronised.");
        processSeenQueue();
        return null;
    }

    public static void onSeenStatusSent(Void result) {
    }

    public final void onSeenStatusError(Throwable error) {
        logger.logError(new IllegalStateException(
                "Error occurred during synchronisation of surveys` `seen` status.",
                error));
        seenSyncRunning.set(false);
    }

    /**
     * The context must be an Application, since it is cast before the null check. When it is gone,
     * nothing is registered.
     */
    public void startObserving() {
        final Context context = (Application) contextRef.get();
        if (context == null) {
            return;
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Connectivity broadcasts also arrive when the network drops, so each one checks
                // again before restarting both passes.
                if (!isNetworkAvailable()) {
                    return;
                }
                processSeenQueue();
                processAnswerQueue();
            }
        };

        context.registerReceiver(receiver, connectivityFilter);

        // These observers are what feed the queues and visitor fields. Store changes made before
        // startObserving runs reach this manager only if an observable passes its current value to
        // a new observer.
        store.getSeenSurveyIds().addObserver(this::onSeenSurveyIdsChanged);
        store.getAnsweredStatuses().addObserver(this::onAnswerSetsChanged);
        store.getVisitorIdFlow().addObserver(this::setVisitorId);
        store.getVisitorUuidFlow().addObserver(this::updateVisitorUuid);
    }

    public final void identifyVisitor(final String uuid) {
        // Runs saveVisitorUuid through DisplayConfiguration.fromCallable; a failure is logged by
        // onIdentifyError.
        DisplayConfiguration.fromCallable(() -> saveVisitorUuid(uuid))
                .subscribe(SurveySyncManager::onVisitorIdentified, this::onIdentifyError);
    }

    public final void processAnswerQueue() {
        // A second caller returns here while a pass is running; the running pass chains to the
        // next set itself.
        if (!answerSyncRunning.compareAndSet(false, true)) {
            return;
        }

        // Drop the sets that have already been synchronised. The queue is iterated under its lock:
        // an answer saved on the main thread meanwhile adds a set to it.
        final AnsweredSurveyStatusRequestSet set;
        synchronized (pendingAnswerSets) {
            for (String id : syncedAnswerSetIds) {
                AnsweredSurveyStatusRequestSet target = null;
                for (AnsweredSurveyStatusRequestSet pending : pendingAnswerSets) {
                    // Only the first pending set whose a() matches the synced id is taken and
                    // removed.
                    if (target == null && pending.a() == id) {
                        target = pending;
                    }
                }
                if (target != null) {
                    pendingAnswerSets.remove(target);
                }
            }
            syncedAnswerSetIds.clear();

            ListIterator<AnsweredSurveyStatusRequestSet> iterator = pendingAnswerSets.listIterator();
            // An empty queue clears the flag before returning, so a later change can start a new
            // pass.
            if (!iterator.hasNext()) {
                answerSyncRunning.set(false);
                return;
            }

            // Only the head is sent. Later sets wait for the chained call at the end of
            // sendAnswerSet.
            set = iterator.next();
        }
        // The requests are copied so the send loop iterates its own set.
        Set<AnsweredSurveyStatusRequest> requests = new HashSet<>(set.b());

        DisplayConfiguration.fromCallable(() -> sendAnswerSet(requests, set))
                .subscribe(SurveySyncManager::onAnswerSetSent, this::onAnswerSetError);
    }

    /**
     * Fetches the visitor uuid only when none is known and a nonzero visitor id exists; a
     * visitorId of null or 0 returns at once.
     */
    public void fetchVisitorStatusIfNeeded() {
        if (visitorUuid != null) {
            return;
        }

        if (visitorId == null || visitorId == 0) {
            return;
        }

        DisplayConfiguration.fromCallable(this::fetchVisitorStatus)
                .subscribe(this::onVisitorStatusFetched, this::onVisitorStatusError);
    }

    /**
     * Returns false when the context is gone or no ConnectivityManager is available. A network
     * that is still connecting counts as available.
     */
    public final boolean isNetworkAvailable() {
        final Application app = (Application) contextRef.get();
        if (app == null) {
            return false;
        }

        ConnectivityManager cm =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Every change enqueues a new snapshot under a fresh uuid, including the removals made while
     * sending. A pass starts only when the network is up.
     */
    public final void onAnswerSetsChanged(Set<AnsweredSurveyStatusRequest> answerSet) {
        String uuid = UUID.randomUUID().toString();
        AnsweredSurveyStatusRequestSet set = new AnsweredSurveyStatusRequestSet(uuid, answerSet);
        pendingAnswerSets.add(set);

        if (!isNetworkAvailable()) {
            return;
        }

        processAnswerQueue();
    }

    /**
     * Uses the same single-flight pattern as processAnswerQueue: purge the synced ids, then send
     * only the head of the queue.
     */
    public final void processSeenQueue() {
        if (!seenSyncRunning.compareAndSet(false, true)) {
            return;
        }

        for (String id : syncedSeenIds) {
            unsyncedSeenIds.remove(id);
        }
        syncedSeenIds.clear();

        ListIterator<String> iterator = unsyncedSeenIds.listIterator();
        if (!iterator.hasNext()) {
            seenSyncRunning.set(false);
            return;
        }

        final String surveyId = iterator.next();
        DisplayConfiguration.fromCallable(() -> sendSeenStatus(surveyId))
                .subscribe(SurveySyncManager::onSeenStatusSent, this::onSeenStatusError);
    }

    /**
     * Skips the store write when the uuid equals the one already mirrored. Otherwise
     * setVisitorUuid updates storage and the observable, whose observer updateVisitorUuid then
     * sets visitorUuid here.
     */
    public final Void saveVisitorUuid(String uuid) throws Exception {
        if (visitorUuid != null && visitorUuid.equals(uuid)) {
            return null;
        }

        store.setVisitorUuid(uuid);

        return null;
    }

    public final void onSeenSurveyIdsChanged(Set<String> ids) {
        unsyncedSeenIds.addAll(ids);

        if (!isNetworkAvailable()) {
            return;
        }

        processSeenQueue();
    }

    /**
     * Mirrors the store observable, so sends and status fetches read the current id without a
     * storage call.
     */
    public final void setVisitorId(Long id) {
        visitorId = id;
    }

    public final void updateVisitorUuid(String id) {
        visitorUuid = id;
    }
}
