/*
 * Base for loadable media chunks. It wraps the given source in a StatsDataSource, so getBytesRead,
 * getResponseHeaders and getUri report on whatever was read through the dataSource field. All
 * fields are fixed at construction. creationTimeMs holds the value returned by
 * LoadEventInfo.getNewId().
 */
package app.media3;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.StatsDataSource;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.source.LoadEventInfo;

public abstract class MediaChunk implements Loader.Loadable {

    public final DataSpec dataSpec;
    public final int trackType;
    public final Format trackFormat;
    public final int trackSelectionReason;
    public final Object trackData;
    public final long startTimeUs;
    public final long endTimeUs;
    public final long creationTimeMs;
    public final StatsDataSource dataSource;

    public MediaChunk(
            DataSource dataSource,
            DataSpec dataSpec,
            int trackType,
            Format trackFormat,
            int trackSelectionReason,
            Object trackData,
            long startTimeUs,
            long endTimeUs) {
        // Subclasses must read through this field and not through the original source, or the
        // statistics getters will not see the traffic.
        this.dataSource = new StatsDataSource(dataSource);
        // A null dataSpec throws here, at construction, instead of later when the chunk is loaded.
        this.dataSpec = Assertions.checkNotNull(dataSpec);
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackData = trackData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        creationTimeMs = LoadEventInfo.getNewId();
    }

    public final long getBytesRead() {
        return dataSource.getBytesRead();
    }

    public final Map<String, List<String>> getResponseHeaders() {
        return dataSource.getLastResponseHeaders();
    }

    public final Uri getUri() {
        return dataSource.getLastOpenedUri();
    }

    public final long getDurationUs() {
        // When both times are the same value, as in DataChunk, which passes one constant for both,
        // the result is 0.
        return endTimeUs - startTimeUs;
    }
}
