/*
 * Reads a whole resource into a byte buffer that grows as needed, then hands the filled part to a
 * subclass through consumeData. load opens the source and reads up to 16384 bytes at a time,
 * calling ensureCapacity before each read so the next read always fits. Reading stops at end of
 * input (-1) or once cancelLoad has set the flag. consumeData runs only if the load was not
 * canceled, and the source is closed whether reading succeeds, fails or is canceled.
 */
package app.media3;

import java.io.IOException;
import java.util.Arrays;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.Format;

public abstract class DataChunk extends MediaChunk {

    //se carga la data cruda
    public byte[] data;
    public volatile boolean loadCanceled;


    public DataChunk(DataSource dataSource, DataSpec dataSpec, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, byte[] data) {
        super(dataSource, dataSpec, trackType, trackFormat, trackSelectionReason, trackSelectionData, -9223372036854775807L, -9223372036854775807L);
        // A null argument becomes an empty array, so ensureCapacity can always read data.length;
        // the first ensureCapacity(0) then grows it from 0 to 16384.
        this.data = data == null ? Util.EMPTY_BYTE_ARRAY : data;
    }

    //lectura de segmentos
    @Override
    public final void load() throws IOException {
        try {
            dataSource.open(dataSpec);
            int limit = 0;
            int bytesRead = 0; //bytes leidos
            while (bytesRead != -1 && !loadCanceled) {
                ensureCapacity(limit);
                bytesRead = dataSource.read(data, limit, 16384);
                if (bytesRead != -1)
                    limit += bytesRead;
            }
            // A canceled load skips consumeData, so a subclass never sees partly read bytes after
            // cancellation.
            if(!loadCanceled)
                consumeData(data, limit);
        }finally {
            DataSourceUtil.closeQuietly(dataSource);
        }
    }

    @Override
    public final void cancelLoad() {
        loadCanceled = true;
    }

    public byte[] getData(){
        return data;
    }

    public final void ensureCapacity( int length){
        int currentCapacity = data.length;
        // Grows by one 16384-byte step when fewer than 16384 bytes are free past length. This is
        // enough because each read adds at most 16384. Example: length 16384 with capacity 16384
        // grows the buffer to 32768.
        if(currentCapacity < length + 16384)
            data = Arrays.copyOf(data, currentCapacity + 16384);
    }

    public abstract void consumeData(byte[] data, int length) throws IOException;
}
