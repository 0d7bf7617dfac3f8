/*
 * Mutable counter where add increases count, e.g. count 3 after add(-5) becomes -2.
 */
package app.util

data class DeltaCounter(var count: Int = 0) {
    fun add(that: Int) {
        this.count += that
    }
}
