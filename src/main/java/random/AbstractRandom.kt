/*
 * Builds Random2 on a java.util.Random supplied by subclasses through getRandom, which every call
 * consults again.
 */
package random

import java.util.Random

internal abstract class AbstractRandom : Random2() {

    abstract fun getRandom() : Random

    /**
     * Keeps the top bitCount bits of one 32-bit draw, so bitCount 3 yields 0..7.
     */
    override fun nextBits(bitCount: Int): Int = getRandom().nextInt().takeUpperBits(bitCount)

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    override fun nextLong(): Long = getRandom().nextLong()
}
