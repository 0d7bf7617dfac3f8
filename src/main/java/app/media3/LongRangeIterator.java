/*
 * Steps through the inclusive range first..last. The position starts one before first, so the
 * first call to next lands on first. Example: with first 3 and last 5, next returns true for 3, 4
 * and 5, then false at 6.
 */
package app.media3;

import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;

import java.util.NoSuchElementException;

public abstract class LongRangeIterator implements MediaChunkIterator {

    public final long first;
    public final long last;
    public long current;

    public LongRangeIterator(long first, long last) {
        this.first = first;
        this.last = last;
        reset();
    }

    public final void checkInBounds() {
        // Before the first next, or after last has been passed, current lies outside the range and
        // this throws.
        if (current < first || current > last) {
            throw new NoSuchElementException();
        }
    }

    public final long getCurrent() {
        return current;
    }

    public boolean isAfterLast() {
        return current > last;
    }

    public void reset() {
        current = first - 1;
    }

    @Override
    public boolean next() {
        current++;
        return !isAfterLast();
    }
}
