package g8

import c8.j_2

/**
 * c_2 has a single action, a(), and a factory interface whose default is b_2.a_2.
 */
interface c_2 {

    fun a()

    interface a_2 {

        fun a(target: d_2, result: j_2): c_2

        companion object a_3 {
            @JvmField
            val b: a_2 = b_2.a_2()
        }
    }
}
