/*
 * Holds one tag string computed once at load, plus two boolean extension properties on c_2<a_2>.
 */
package app.constraints

import androidx.work.c_2.a_2
import c7.h_2
import n7.c_2

private val TAG: String = h_2.i("ConstraintTrkngWrkr")

internal fun getTag(): String = TAG

internal val c_2<a_2>.isUnmetered: Boolean
    get() = q(a_2.a())

internal val c_2<a_2>.isNotRoaming: Boolean
    get() = q(a_2.b())
