/*
 * Stores key/value pairs in two parallel arrays ordered by ObjectHasher.hashOf of each key.
 * Lookups binary-search on the hash, then match keys by identity among entries that share that
 * hash. put inserts at the search's insertion point, shifting later entries right and doubling
 * both arrays when full.
 */
package app.collections

import hashing.ObjectHasher

/**
 * Map kept in two parallel arrays sorted by key hash; keys are matched by identity.
 */
class HashSortedMap<Key: Any, Value>(capacity: Int = 16) {


    var size = 0
        private set

    /**
     * Slots below size hold keys in ascending hash order, with equal hashes adjacent, and slots
     * from size upward hold null.
     */
    var keys: Array<Any?> = Array(capacity) { null }
        private set
    /**
     * values[i] pairs with keys[i], so put shifts and replaces both arrays together.
     */
    var values: Array<Any?> = arrayOfNulls(capacity)
        private set

    val isNotEmpty get() = size > 0

    fun put(key: Key, value: Value) {
        val keys = keys
        val values = values

        val index = indexOf(key)
        if (index >= 0) { // Replacing existing value for key
            values[index] = value
        } else { // Appending new key/ value pair
            // Decodes the insertion point: with key hashes [1, 5, 9] and a new hash of 6, indexOf
            // returns -3, which gives slot 2.
            val insertIndex = -(index + 1)
            val needToGrow = size == keys.size
            val newKeys = if (needToGrow) {
                arrayOfNulls<Any>(size * 2)
            } else {
                keys
            }.apply {
                // Moves the tail one slot right. When source and destination are the same array,
                // copyInto handles the overlapping ranges.
                keys.copyInto(
                    destination = this,
                    destinationOffset = insertIndex + 1,
                    startIndex = insertIndex,
                    endIndex = size
                )
                // Only a freshly allocated array needs the entries before insertIndex copied in.
                if (needToGrow) keys.copyInto(destination = this, endIndex = insertIndex)
                this[insertIndex] = key
            }
            val newValues = if (needToGrow) {
                arrayOfNulls<Any?>(size * 2)
            } else {
                values
            }.apply {
                values.copyInto(
                    destination = this,
                    destinationOffset = insertIndex + 1,
                    startIndex = insertIndex,
                    endIndex = size
                )
                if (needToGrow) values.copyInto(destination = this, endIndex = insertIndex)
                this[insertIndex] = value
            }
            this.keys = newKeys
            this.values = newValues
            size++
        }
    }

    fun containsKey(key: Key) = indexOf(key) >= 0

    @Suppress("UNCHECKED_CAST")
    fun get(key: Key) = indexOf(key).takeIf { it >= 0 }?.let { values[it] as Value }

    /**
     * Nulls the slots so that stored objects are released while the capacity is kept.
     */
    fun clear() {
        size = 0
        keys.fill(null)
        values.fill(null)
    }

    private fun indexOf(key: Any?): Int {
        val hash = ObjectHasher.hashOf(key)

        // Binary search for hash
        var low = 0
        var high: Int = size - 1
        while (low <= high) {
            val mid = (low + high).ushr(1) // safe from overflows
            val midVal: Any? = keys[mid]
            val midHash: Int = ObjectHasher.hashOf(midVal)
            if (midHash < hash) {
                low = mid + 1
            } else if (midHash > hash) {
                high = mid - 1
            } else {
                // An equal hash alone is not a match, because the keys must be the same instance.
                return if (key === midVal) {
                    mid
                } else {
                    findEqualHashIndex(midIndex = mid, key = key, keyHash = hash)
                }
            }
        }
        // Encodes the insertion slot low as -(low + 1), so any negative result means not found,
        // including slot 0.
        return -(low + 1)
    }

    /**
     * Scans the run of equal hashes on both sides of midIndex. On a miss it returns the slot just
     * past the run, which keeps new keys grouped with their hash.
     */
    private fun findEqualHashIndex(midIndex: Int, key: Any?, keyHash: Int): Int {
        // Search backwards for equal key and matching hash
        for (index in midIndex - 1 downTo 0) {
            val cur: Any? = keys[index]
            if (cur === key) return index // Found key
            if (ObjectHasher.hashOf(cur) != keyHash) break // Wrong key
        }

        // Search forwards for equal key and matching hash
        for (index in midIndex + 1 until size) {
            val cur: Any? = keys[index]
            if (cur === key) return index // Found key
            if (ObjectHasher.hashOf(cur) != keyHash) return -(index + 1) // Wrong key, insert here
        }

        return -(size + 1) // Key not found
    }
}
