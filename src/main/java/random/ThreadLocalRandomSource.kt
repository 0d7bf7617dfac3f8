/*
 * Gives each thread its own java.util.Random, created lazily on that thread's first use, so
 * threads never share one generator.
 */
package random

import java.util.Random

internal class ThreadLocalRandomSource : AbstractRandom() {

    class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }

    val randomHolder = RandomThreadLocal()

    override fun getRandom(): Random = randomHolder.get()
}
