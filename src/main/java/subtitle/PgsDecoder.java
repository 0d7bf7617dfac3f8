/*
 * Decodes one sample of PGS subtitle data into bitmap cues. decode points the reusable byte buffer
 * at the sample, inflates it first when it begins as zlib data, then walks it one segment at a
 * time through parseSegment. Palette, object and presentation segments fill a single shared
 * PgsState. An end-of-display-set segment turns that state into one bitmap Cue and clears it, so
 * the other three must come before it for a cue to appear. All cues found in the sample are
 * returned together in one PgsSubtitle.
 */
package subtitle;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

import ld.ParsableByteArray;
import ld.Util;

import xc.Cue;
import xc.SimpleSubtitleDecoder;
import xc.Subtitle;
import xc.SubtitleDecoderException;

public final class PgsDecoder extends SimpleSubtitleDecoder {

    /**
     * Reused across decode calls and replaced by the inflated bytes when a sample is compressed.
     */
    public final ParsableByteArray buffer;
    public final ParsableByteArray inflatedBuffer;
    public final PgsState pgsState;
    /**
     * Created on the first compressed sample and reused after that.
     */
    public Inflater inflater;

    public PgsDecoder() {
        super("PgsDecoder");
        buffer = new ParsableByteArray();
        inflatedBuffer = new ParsableByteArray();
        pgsState = new PgsState();
    }

    @Override
    public Subtitle decode(byte[] data, int size, boolean reset) throws SubtitleDecoderException {
        buffer.reset(data, size);
        inflateIfCompressed(buffer);
        // Clearing the state for each sample keeps a partial display set from one sample out of
        // the next.
        pgsState.reset();
        ArrayList<Cue> cues = new ArrayList<>();
        // Each segment starts with a three-byte header of type and length, so fewer remaining
        // bytes cannot hold another segment and are ignored.
        while (buffer.bytesLeft() >= 3) {
            Cue cue = parseSegment(buffer, pgsState);
            if (cue != null) cues.add(cue);
        }
        return new PgsSubtitle(Collections.unmodifiableList(cues));
    }

    public final void inflateIfCompressed(ParsableByteArray buffer) {
        // 0x78 is the zlib header byte of compressed data.
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 0x78) {
            if (inflater == null) inflater = new Inflater();
            // When inflation fails, the buffer keeps the raw bytes and is parsed as if it were
            // uncompressed.
            if (Util.inflate(buffer, inflatedBuffer, inflater)) {
                buffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
            }
        }
    }

    public static Cue parseSegment(ParsableByteArray buffer, PgsState pgsState) {
        int limit = buffer.limit();
        int type = buffer.readUnsignedByte();
        int length = buffer.readUnsignedShort();
        // position is where the next segment begins. The buffer is moved there after the handler
        // runs, so a handler that returns early or reads short never misaligns the next header.
        int position = buffer.getPosition() + length;
        Cue cue = null;
        // A declared length running past the data jumps to the limit, which ends the loop in
        // decode and drops the truncated segment.
        if (position > limit) {
            buffer.setPosition(limit);
        } else {
            // Segment types: palette, object, presentation and end of display set.
            switch (type) {
                case 0x14:
                    PgsState.parsePaletteSegment(pgsState, buffer, length);
                    break;
                case 0x15:
                    PgsState.parseObjectSegment(pgsState, buffer, length);
                    break;
                case 0x16:
                    PgsState.parsePresentationSegment(pgsState, buffer, length);
                    break;
                case 0x80:
                    cue = pgsState.buildBitmap();
                    pgsState.reset();
                    break;
            }
            // Types the switch does not handle are skipped whole by this move.
            buffer.setPosition(position);
        }
        return cue;
    }

    public static final class PgsState {

        /**
         * Collects object data across fragments: its limit is the expected size and its position
         * is how much has arrived.
         */
        public final ParsableByteArray objectBuffer;
        /**
         * Indexed by the one-byte color index, so all 256 possible values map to an ARGB color; an
         * unset entry is 0, which is fully transparent.
         */
        public final int[] palette;

        public int videoWidth;
        public int videoHeight;
        public int positionX;
        public int positionY;
        public int objectWidth;
        public int objectHeight;
        public boolean paletteReady;

        public static void parsePaletteSegment(PgsState pgsState, ParsableByteArray buffer, int segmentSize) {
            pgsState.readPalette(buffer, segmentSize);
        }

        public static void parseObjectSegment(PgsState pgsState, ParsableByteArray buffer, int segmentSize) {
            pgsState.readObjectData(buffer, segmentSize);
        }

        public static void parsePresentationSegment(PgsState pgsState, ParsableByteArray buffer, int segmentSize) {
            pgsState.readPresentation(buffer, segmentSize);
        }


        public PgsState() {
            objectBuffer = new ParsableByteArray();
            palette = new int[256];
        }

        public Cue buildBitmap() {
            // A cue is built only when presentation size, object size, a palette and the complete
            // object data are all present. objectBuffer's position equal to its limit means every
            // fragment has been copied.
            if (videoWidth == 0 || videoHeight == 0 || objectWidth == 0 || objectHeight == 0 || objectBuffer.limit() == 0 || objectBuffer.getPosition() != objectBuffer.limit() || paletteReady == false) {
                return null;
            }
            objectBuffer.setPosition(0);
            // A 200 by 50 object gives 10000 pixels, filled row after row from the run-length
            // data.
            int[] colors = new int[objectWidth * objectHeight];
            int index = 0;
            // Run-length decoding of the object data into palette colors.
            while (index < colors.length) {
                int colorIndex = objectBuffer.readUnsignedByte();
                // A nonzero byte is one pixel of that palette color. A zero byte introduces a run
                // described by the next byte.
                if (colorIndex != 0) {
                    colors[index++] = palette[colorIndex];
                } else {
                    int switchBits = objectBuffer.readUnsignedByte();
                    // A switchBits value of zero adds no pixels and moves on to the next code.
                    if (switchBits != 0) {
                        // Bit 6 selects a 14-bit length. For bytes 0, 0xC1, 0x00, 0x07 the run is
                        // (1 << 8) | 0 = 256 pixels, and because bit 7 is set their color is
                        // palette[7]. Bytes 0, 0x05 give 5 pixels of color 0.
                        int run = (switchBits & 64) == 0 ? (switchBits & 63) : ((switchBits & 63) << 8) | objectBuffer.readUnsignedByte();
                        int color = (switchBits & 128) == 0 ? 0 : palette[objectBuffer.readUnsignedByte()];
                        // The fill is clipped to the array. index may pass the array's end, which
                        // ends the loop.
                        Arrays.fill(colors, index, Math.min(index + run, colors.length), color);
                        index += run;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(colors, objectWidth, objectHeight, Bitmap.Config.ARGB_8888);
            // Position and size are fractions of the video frame. positionX 960 on a 1920-wide
            // video gives 0.5, and a 480-wide object gives a size of 0.25.
            return new Cue.Builder().setBitmap(bitmap).setPosition((float) positionX / videoWidth).setPositionAnchor(0).setLine((float) positionY / videoHeight, 0).setLineAnchor(0).setSize((float) objectWidth / videoWidth).setBitmapHeight((float) objectHeight / videoHeight).build();
        }

        public final void readObjectData(ParsableByteArray buffer, int segmentSize) {
            // The first four bytes are three skipped bytes and a flag byte, whose bit 7 marks the
            // first fragment of an object.
            if (segmentSize < 4) return;
            buffer.skipBytes(3);
            boolean isFirstInSequence = (buffer.readUnsignedByte() & 128) != 0;
            segmentSize -= 4;
            if (isFirstInSequence) {
                if (segmentSize < 7) return;
                // totalLength counts the four width and height bytes plus the pixel data, so 104
                // leaves 100 bytes to collect. The seven bytes read here are this length, the
                // width and the height.
                int totalLength = buffer.readUnsignedInt24();
                if (totalLength < 4) return;
                objectWidth = buffer.readUnsignedShort();
                objectHeight = buffer.readUnsignedShort();
                objectBuffer.reset(totalLength - 4);
                segmentSize -= 7;
            }
            int position = objectBuffer.getPosition();
            int limit = objectBuffer.limit();
            // Later fragments append at the buffer's position. Reads stop at the limit, so excess
            // bytes are left for parseSegment to skip.
            if (position < limit && segmentSize > 0) {
                int bytesToRead = Math.min(segmentSize, limit - position);
                buffer.readBytes(objectBuffer.getData(), position, bytesToRead);
                objectBuffer.setPosition(position + bytesToRead);
            }
        }

        public final void readPresentation(ParsableByteArray buffer, int segmentSize) {
            // The 19 bytes are width and height, 11 skipped bytes, then the x and y position, two
            // bytes each.
            if (segmentSize < 19) return;
            videoWidth = buffer.readUnsignedShort();
            videoHeight = buffer.readUnsignedShort();
            buffer.skipBytes(11);
            positionX = buffer.readUnsignedShort();
            positionY = buffer.readUnsignedShort();
        }

        public final void readPalette(ParsableByteArray buffer, int segmentSize) {
            // A valid size is two header bytes plus five bytes per entry. For example, 12 means
            // two entries, and 12 / 5 gives that count of 2.
            if (segmentSize % 5 != 2) return;
            buffer.skipBytes(2);
            // Entries absent from this segment become 0, so an earlier palette never leaks into
            // this one.
            Arrays.fill(palette, 0);
            int entryCount = segmentSize / 5;
            // Each entry holds an index, Y, Cr, Cb and alpha, converted here to ARGB.
            for (int i = 0; i < entryCount; i++) {
                int index = buffer.readUnsignedByte();
                int y = buffer.readUnsignedByte();
                int cr = buffer.readUnsignedByte();
                int cb = buffer.readUnsignedByte();
                int alpha = buffer.readUnsignedByte();
                // With y, cr and cb all 128 the offsets vanish and the color is mid gray, 128 in
                // each channel. Results outside 0 to 255 are clamped below.
                double rDouble = y + (cr - 128) * 1.402;
                double gDouble = y - (cb - 128) * 0.34414 - (cr - 128) * 0.71414;
                double bDouble = y + (cb - 128) * 1.772;
                palette[index] =
                        (alpha << 24)
                                | (Util.constrainValue((int) rDouble, 0, 255) << 16)
                                | (Util.constrainValue((int) gDouble, 0, 255) << 8)
                                | (Util.constrainValue((int) bDouble, 0, 255));
            }
            paletteReady = true;
        }

        /**
         * Resetting objectBuffer to size zero also makes buildBitmap return null until new object
         * data arrives.
         */
        public void reset() {
            videoWidth = 0;
            videoHeight = 0;
            positionX = 0;
            positionY = 0;
            objectWidth = 0;
            objectHeight = 0;
            objectBuffer.reset(0);
            paletteReady = false;
        }
    }
}
