/*
 * Holds range checks and bit helpers for the generators, plus an IntRange overload that maps an
 * inclusive range onto the half-open nextInt.
 */
package random

internal fun rangeErrorMessage(from: Any, until: Any) = "Random range is empty: [$from, $until)."

internal fun checkRangeInt(from: Int, until: Int) { require(until > from) {  rangeErrorMessage(from,until) } }

internal fun checkRangeLong(from: Long, until: Long) { require(until > from) { rangeErrorMessage(from,until) } }

/**
 * Gives the floor of the base-2 logarithm, so 8 gives 3; for Int.MIN_VALUE it returns 31.
 */
internal fun log2(value: Int): Int = 31 - value.countLeadingZeroBits()

/**
 * The mask is all ones for a positive bitCount and zero for bitCount 0, so a request for 0 bits
 * returns 0 rather than the whole value.
 */
internal fun Int.takeUpperBits(bitCount: Int) : Int = (this ushr (Int.SIZE_BITS - bitCount)) and (-bitCount shr (Int.SIZE_BITS - 1))

fun Random2.nextInt(range: IntRange): Int {

    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    // If last is Int.MAX_VALUE, last + 1 would overflow, so the bounds are shifted down by one; a
    // range spanning all Ints uses a plain nextInt.
    return if (range.last < Int.MAX_VALUE) nextInt(range.first, range.last + 1)
    else if (range.first > Int.MIN_VALUE) nextInt(range.first - 1, range.last) + 1
    else nextInt()
}
