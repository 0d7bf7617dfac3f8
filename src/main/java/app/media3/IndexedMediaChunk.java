/*
 * A media chunk that also carries its position in a numbered sequence. It always passes track type
 * 1 to the base class and rejects a null format. getNextChunkIndex gives the following position.
 */
package app.media3;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.Format;

public abstract class IndexedMediaChunk extends MediaChunk {

    public final long chunkIndex;

    public IndexedMediaChunk(
            DataSource dataSource,
            DataSpec dataSpec,
            Format trackFormat,
            int trackSelectionReason,
            Object trackSelectionData,
            long startTimeUs,
            long endTimeUs,
            long chunkIndex) {
        super(
                dataSource,
                dataSpec,
                1,
                trackFormat,
                trackSelectionReason,
                trackSelectionData,
                startTimeUs,
                endTimeUs);
        // This runs after super, so the base class has already stored the format before the null
        // check throws.
        Assertions.checkNotNull(trackFormat);
        this.chunkIndex = chunkIndex;
    }


    public long getNextChunkIndex() {
        // -1 marks an unknown index and is passed on unchanged instead of becoming 0. Example: 7
        // gives 8, and -1 gives -1.
        return chunkIndex != -1 ? (chunkIndex + 1) : -1L;
    }

}
