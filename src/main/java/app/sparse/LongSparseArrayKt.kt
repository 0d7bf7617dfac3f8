/*
 * Adds a LongSparseArray extension that returns an iterator over its keys in ascending key order.
 */
package app.sparse

import android.annotation.SuppressLint
import android.util.LongSparseArray

import app.collections.PrimitiveLongIterator

fun <T> LongSparseArray<T>.keyIterator(): PrimitiveLongIterator {
    return object: PrimitiveLongIterator() {
        var index = 0

        @SuppressLint("ClassVerificationFailure")
        override fun hasNext(): Boolean {
            // size() is read on each call, so entries added or removed during iteration shift the
            // keys that remain.
            return index < size()
        }

        @SuppressLint("ClassVerificationFailure")
        override fun nextLong(): Long {
            return keyAt(index++)
        }
    }
}
