/*
 * Holds shared empty arrays, binary search over the sorted first size elements of int and long
 * arrays, and rounding of array capacities. Each search returns the index of a match or the
 * bitwise inverse of the insertion point, so a negative result means absent and inverting it gives
 * where to insert.
 */
package collections.arrays

@JvmField
internal val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

@JvmField
internal val EMPTY_INTS = IntArray(0)

@JvmField
internal val EMPTY_LONGS = LongArray(0)

internal fun binarySearchInt(array: IntArray, size: Int, value: Int): Int
{
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {
        val mid = (lo + hi).ushr(1)
        val midVal = array[mid]

        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid  // value found
        }
    }
    // Searching 5 in [1, 3, 7] ends with lo = 2 and returns -3.
    return lo.inv()  // value not present
}

internal fun binarySearchLong(array: LongArray, size: Int, value: Long): Int
{
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {
        val mid = (lo + hi).ushr(1)
        val midVal = array[mid]

        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid  // value found
        }
    }
    return lo.inv()  // value not present
}

internal fun equal(a: Any?, b: Any?): Boolean {
    return a == b
}

internal fun idealByteArraySize(need: Int): Int {
    for (i in 4 until 32) {
        // A need of 21 bytes skips 4 and 20 and returns 64 - 12 = 52.
        if (need <= (1 shl i) - 12)
            return (1 shl i) - 12
    }
    return need
}

internal fun idealIntArraySize(need: Int): Int {
    return idealByteArraySize(4 * need) / 4
}

internal fun idealLongArraySize(need: Int): Int {
    return idealByteArraySize(8 * need) / 8
}
