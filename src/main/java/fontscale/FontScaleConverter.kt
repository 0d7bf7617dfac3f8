/*
 * Converts between sp and dp with a piecewise-linear lookup table of paired sp and dp points. Both
 * directions use the same interpolate helper with the two arrays swapped. Values are looked up by
 * magnitude, and the sign is put back at the end. The arrays must have the same nonzero length and
 * must be sorted ascending for the binary search to work. Equality, hashing and toString use the
 * array contents, not the array references.
 */
package fontscale

import kotlin.math.abs
import kotlin.math.sign

class FontScaleConverter(val fromSpValues: FloatArray, val toDpValues: FloatArray) : UnitConverter {
    init {
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    override fun toSp(dp: Float): Float {
        return interpolate(dp, toDpValues, fromSpValues)
    }

    override fun toDp(sp: Float): Float {
        return interpolate(sp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other == null) {
            return false
        } else if (javaClass != other.javaClass) {
            return false
        } else {
            val that = other as FontScaleConverter
            return this.fromSpValues.contentEquals(that.fromSpValues) && this.toDpValues.contentEquals(that.toDpValues)
        }
    }

    override fun hashCode(): Int {
        var result = this.fromSpValues.contentHashCode()
        result = 31 * result + this.toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        val fromSpValues = this.fromSpValues.contentToString()
        val toDpValues = this.toDpValues.contentToString()
        return "FontScaleConverter{fromSpValues=$fromSpValues, toDpValues=$toDpValues}"
    }

    companion object {
        const val DEFAULT_SIZE = 8
        private fun interpolate(sourceValue: Float, sourceValues: FloatArray, targetValues: FloatArray): Float {
            // Lookup uses the magnitude, and the sign is reapplied at the end, so -12 maps to the
            // negative of what 12 maps to.
            val flip = abs(sourceValue)
            val flipHandler = sign(sourceValue)
            val index = sourceValues.binarySearch(flip)
            val value: Float
            // An exact match returns the paired target value directly.
            if (index >= 0) {
                value = targetValues[index]
            } else {
                // Insertion point of the value that was not found
                val valueIndex = -(index + 1)
                var min = 0.0f
                val minTo: Float
                val max: Float
                val maxTo: Float
                // The insertion point is past the end, so with a last pair of 100 to 200, an input
                // of 150 gives 300. A last source value of 0 returns 0 instead of dividing by
                // zero.
                if (valueIndex - 1 >= sourceValues.size - 1) {
                    // Beyond the table: scale linearly by the last ratio
                    val lastFrom = sourceValues[sourceValues.size - 1]
                    val lastTo = targetValues[sourceValues.size - 1]
                    if (lastFrom == 0.0f) {
                        return 0.0f
                    }
                    return sourceValue * (lastTo / lastFrom)
                } else if (valueIndex - 1 == -1) {
                    max = sourceValues[0]
                    maxTo = targetValues[0]
                    minTo = 0.0f
                } else {
                    // For sources 10 and 20 with targets 15 and 30, an input of 12 has insertion
                    // point 1, so 10 and 20 bracket it.
                    min = sourceValues[valueIndex - 1]
                    max = sourceValues[valueIndex]
                    minTo = targetValues[valueIndex - 1]
                    maxTo = targetValues[valueIndex]
                }

                value = MathUtils.constrainedMap(minTo, maxTo, min, max, flip)
            }

            return value * flipHandler
        }
    }
}
