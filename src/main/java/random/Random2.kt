/*
 * Generates random Int and Long values from a single primitive, nextBits, which subclasses
 * implement. The ranged methods turn raw bits into uniform values in [from, until). Default
 * forwards every call to a platform generator obtained once in the companion, and is serialized
 * through a private marker object whose readResolve returns Default.
 */
package random

import platform.PlatformRandomProvider
import java.io.Serializable

abstract class Random2 {


    /**
     * Must return random low bitCount bits with all higher bits zero; the power-of-two path in
     * nextInt(from, until) uses the result directly as an offset.
     */
    abstract fun nextBits(bitCount: Int): Int

    open fun nextInt(): Int = nextBits(Int.SIZE_BITS)

    open fun nextInt(until: Int): Int = nextInt(0, until)

    open fun nextInt(from: Int, until: Int): Int {
        checkRangeInt(from, until)
        // The width n overflows to a negative value when the span exceeds Int.MAX_VALUE, for
        // example from -2 to Int.MAX_VALUE.
        val n = until - from

        // n == Int.MIN_VALUE is a span of exactly 2^31; it passes the power-of-two test, and log2
        // gives 31.
        if (n > 0 || n == Int.MIN_VALUE) {
            var r : Int

            // Power-of-two widths take exactly log2(n) bits, so n = 8 uses 3 bits and gives 0..7
            // with no retries.
            if (n and -n == n) {
                val nBits = log2(n)
                r = nextBits( nBits)
            } else {
                // This is rejection sampling: a non-negative 31-bit draw is reduced modulo n. A
                // draw from the final, incomplete block of n values is retried, which shows up as
                // bits - r + n - 1 overflowing to a negative value.
                do {
                    val bits = nextInt().ushr(1)
                    r = bits % n
                } while (bits - r + n - 1 < 0)
            }
            return from + r
        } else {
            // Spans wider than Int.MAX_VALUE cover more than half of all Ints, so full draws are
            // repeated until one lands in range, and few draws are expected.
            while (true) {
                val rn = nextInt()
                if (from <= rn &&  rn < until) return rn
            }
        }
    }

    /**
     * The first draw fills the high word; the second is sign-extended before the addition, so a
     * negative low word borrows one from the high word.
     */
    open fun nextLong(): Long = (nextInt().toLong() shl Int.SIZE_BITS) + nextInt()

    open fun nextLong(from: Long, until: Long): Long {
        checkRangeLong(from, until)
        val n = until - from

        if (n > 0) {
            var r: Long

            // For a power-of-two width, nLow is nonzero only when the single set bit is in the low
            // word; otherwise nHigh holds it.
            if ((n and -n) == n) {
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()

                if (nLow != 0) {
                    // Takes as many bits as the exponent, so n = 16 gives 4 bits and 0..15; the
                    // mask keeps the result non-negative.
                    val lowBits = nextBits(nLow.takeHighestOneBit().countTrailingZeroBits()).toLong() and  0xFFFFFFFFu.toLong()
                    r = lowBits
                }
                else if (nHigh == 1) {
                    // Here n is exactly 2^32, so one full 32-bit draw read as unsigned covers the
                    // whole range.
                    val highBits = nextInt().toLong() and 0xFFFFFFFFu.toLong()
                    r  = highBits
                } else {
                    // Larger widths join random high bits, counted from the exponent of nHigh,
                    // with a full unsigned low word; n = 2^34 takes 2 high bits.
                    val highBits = nextBits(nHigh.takeHighestOneBit().countTrailingZeroBits()).toLong()  shl 32
                    val lowBits = nextInt().toLong() and  0xFFFFFFFFu.toLong()
                    r  = highBits + lowBits
                }
            } else {
                do {
                    val bits = nextLong().ushr(1)
                    r = bits % n
                } while (bits - r + n - 1 < 0)
            }
            return from + r
        } else {
            // The width overflowed past Long.MAX_VALUE, so full draws are repeated until one falls
            // inside the range.
            while (true) {
                val rn = nextLong()
                if (from <= rn &&  rn < until) return rn
            }
        }
    }


    /**
     * Holds no state of its own; every call goes to the generator returned by getDefault.
     */
    class Default : Random2(), Serializable {

        private object SerializedDefault : Serializable {
            private fun readResolve(): Any = Default
        }

        /**
         * Writes the marker object in its place, so deserialization resolves back to Default
         * instead of building a new instance.
         */
        private fun writeReplace(): Any = SerializedDefault

        /** Returns the next random [Int] number. */
        override fun nextInt(): Int = getDefault().nextInt()

        override fun nextInt(from: Int, until: Int): Int = getDefault().nextInt(from, until)

        override fun nextInt(until: Int): Int = getDefault().nextInt(until)

        /** Returns the next random [Long] number. */
        override fun nextLong(): Long = getDefault().nextLong()

        override fun nextLong(from: Long, until: Long): Long = getDefault().nextLong(from, until)

        override fun nextBits(bitCount: Int): Int = getDefault().nextBits(bitCount)
    }

    companion object {

        val Default: Default = Default()

        /**
         * Created once, when the companion initializes, from PlatformRandomProvider.
         */
        private val platformImpl = PlatformRandomProvider.implementation.platformRandom()

        fun getDefault() = platformImpl
    }
}
