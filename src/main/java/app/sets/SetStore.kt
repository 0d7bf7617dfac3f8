/*
 * Singleton keeping one sets holder, built from a null-returning supplier; getSets returns that
 * same instance.
 */
package app.sets

import q1.f2_2
import q1.w_2

object SetStore {
    private val sets = w_2.e(DefaultSetSupplier)

    fun getSets(): f2_2<Set<SetModel>?> = sets

    private object DefaultSetSupplier : () -> Set<SetModel>? {
        override fun invoke(): Set<SetModel>? {
            return null
        }
    }
}
