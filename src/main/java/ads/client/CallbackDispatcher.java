/*
 * Handles the initialization-finished callback through B2. It marks the stored session state as no
 * longer in progress and as completed, builds one AdsInitResult from the delivered list, and hands
 * that same result to every InitCallback registered on the holder. It then empties the listener
 * list.
 */
package ads.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.l60_2;

import java.util.List;

import initialization.AdsInitResult;
import initialization.InitCallback;

public final class CallbackDispatcher extends l60_2 {
    public final SessionState state;

    public CallbackDispatcher(SessionState appMeasurementService, SessionConfig appMeasurementJobService) {
        this.state = appMeasurementService;
    }

    @Override
    public final void B2(List list) throws RemoteException {
        int i = 0;
        // The flags change before any listener runs, so a callback that inspects the state already
        // sees initialization as finished.
        SessionState.setInProgress(this.state, false);
        SessionState.setCompleted(this.state, true);
        AdsInitResult buildResult = SessionState.buildResult(this.state, list);
        // Listeners come from SessionState.getHolder(), not from the state stored in this
        // dispatcher.
        List listeners = SessionState.getListeners(SessionState.getHolder());
        // The size is read once. A listener appended during the loop is therefore not called, and
        // the clear below then drops it.
        int size = listeners.size();
        while (i < size) {
            ((InitCallback) listeners.get(i)).onInitialized(buildResult);
            i++;
        }
        SessionState.getListeners(SessionState.getHolder()).clear();
    }
}
