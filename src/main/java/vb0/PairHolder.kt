package vb0

/**
 * Two pairs handed over together, as resolved with parameters from the network module.
 */
interface PairHolderApi {
    val first: Pair<*, *>
    val second: Pair<*, *>
}

class PairHolder(override val first: Pair<*, *>, override val second: Pair<*, *>) : PairHolderApi
