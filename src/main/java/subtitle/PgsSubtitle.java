/*
 * Wraps the cues of one decoded sample as a subtitle with a single event at time 0, returning the
 * same list for any requested time.
 */
package subtitle;

import java.util.List;

import xc.Cue;
import xc.Subtitle;

public final class PgsSubtitle implements Subtitle {

    public final List<Cue> cues;

    public PgsSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return cues;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}
