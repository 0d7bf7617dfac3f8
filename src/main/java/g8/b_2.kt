/*
 * When a() runs, it passes result.a() straight to the target's a for an s_2 or its d for an f_2;
 * the nested a_2 is a stateless factory.
 */
package g8

import c8.f_2
import c8.j_2
import c8.s_2

internal class b_2(
    private val a: d_2,
    private val b: j_2
) : c_2 {

    override fun a() {
        val result = b

        if (result is s_2) {
            a.a(result.a())
        } else if (result is f_2) {
            a.d(result.a())
        }
    }

    class a_2 : c_2.a_2 {
        override fun a(target: d_2, result: j_2): c_2 {
            return b_2(target, result)
        }

        override fun equals(other: Any?): Boolean {
            // Every instance of this factory equals every other, which matches hashCode.
            return other is a_2
        }

        override fun hashCode(): Int {
            return a_2::class.java.hashCode()
        }
    }
}
