/*
 * Holds the insets and visibility of one inset type in two state holders, exposed through the
 * insets and visible properties. The measurer methods return fields of the stored insets and
 * ignore density and layout direction.
 */
package ui.layout.intrinsic

import q1.l3_2
import s3.e_2
import s3.v_2
import x4.w1_2

class WindowInsetsSizing(
    val type: Int,
    val name: String
) : IntrinsicMeasurer {
    val insetsState = l3_2.i(n4.e_2.e, null, 2, null)
    val visibleState = l3_2.i(true, null, 2, null)

    override fun minWidth(density: e_2, layoutDirection: v_2): Int = insets.c
    override fun maxWidth(density: e_2, layoutDirection: v_2): Int = insets.a
    override fun minHeight(density: e_2): Int = insets.b
    override fun maxHeight(density: e_2): Int = insets.d

    var insets: n4.e_2
        get() = insetsState.value
        set(value) {
            insetsState.value = value
        }

    var visible: Boolean
        get() = visibleState.value
        set(value) {
            visibleState.value = value
        }

    fun updateFromInsets(windowInsetsCompat: w1_2, typeMask: Int) {
        // A zero mask updates every instance; otherwise type must share a bit with the mask, e.g.
        // mask 6 matches type 2 but not type 1.
        if (typeMask == 0 || (typeMask and type) != 0) {
            insets = windowInsetsCompat.f(type)
            visible = windowInsetsCompat.p(type)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WindowInsetsSizing) return false

        // Equality rests on type alone, matching hashCode, so name and current insets never affect
        // it.
        return type == other.type
    }

    override fun hashCode(): Int = type

    override fun toString(): String {
        return "$name(${insets.a}, ${insets.b}, " +
            "${insets.c}, ${insets.d})"
    }
}
