package app.collections

import android.util.SparseArray

/**
 * Map with Int keys, backed by a [SparseArray].
 */
class IntKeyMap<E>(private val sparseArray: SparseArray<E>) {
    /**
     * Returns null for a key that has no entry.
     */
    operator fun get(key: Int): E? = sparseArray[key]
    operator fun set(key: Int, value: E) = sparseArray.put(key, value)

    constructor(initialCapacity: Int = 10) : this(SparseArray<E>(initialCapacity))
}
