/*
 * When a() runs, it builds a v7.b_2 from d_2's drawable, values from result b, c and d, then
 * passes it to a.a for an s_2 result or a.d for an f_2 result; other results are ignored.
 */
package g8

import c8.f_2
import c8.j_2
import c8.s_2

class a_2 : c_2 {

    lateinit var a: d_2
    lateinit var b: j_2
    var c = 0
    var d = false

    override fun a() {
        val result = b
        val imageLoadResult = v7.b_2(
            a.f(),
            result.a(),
            result.b().J(),
            c,
            result !is s_2 || !result.d(),
            d
        )

        if (result is s_2) {
            a.a(imageLoadResult)
        } else if (result is f_2) {
            a.d(imageLoadResult)
        }
    }

    fun b(): Int = c

    fun c(): Boolean = d
}
