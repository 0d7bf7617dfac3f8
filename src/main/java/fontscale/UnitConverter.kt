/*
 * Declares conversions in both directions between dp and sp values.
 */
package fontscale

interface UnitConverter {
    fun toSp(dp: Float): Float
    fun toDp(sp: Float): Float
}
