/*
 * Caches bitmaps through weak references, so the cache never keeps a bitmap alive by itself. Each
 * key maps to a list of entries ordered largest size first, and get returns the first entry whose
 * bitmap is still reachable. Cleared references are swept on every eleventh counted get or put, or
 * when trimToLevel receives a qualifying level. All public methods lock on the instance, which
 * guards both the map and the counter.
 */
package app.bitmap.cache

import android.graphics.Bitmap
import java.lang.ref.WeakReference

internal class WeakBitmapCache : BitmapCache {

    private val entries = LinkedHashMap<MemoryCache.Key, ArrayList<Entry>>()
    /**
     * Counts get and put calls since the last sweep; removeDeadEntries resets it to 0.
     */
    internal var operationCount: Int = 0

    @Synchronized
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        // A missing key returns early, so that call does not count toward the sweep.
        val station = entries[key] ?: return null
        val value = station.firstNotNullOfOrNull { entry ->
            entry.bitmapRef.get()?.let { MemoryCache.Value(it, entry.extras) }
        }
        trimIfNeeded()
        return value
    }

    @Synchronized
    override fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        val station = entries.getOrPut(key) { ArrayList() }
        val identityHashCode = System.identityHashCode(bitmap)
        val newEntry = Entry(identityHashCode, WeakReference(bitmap), extras, size)

        // Entries stay ordered by size, largest first.
        var added = false
        for (index in 0 until station.size) {
            val entry = station[index]

            when {
                // For example, with sizes [300, 100], a new 200 skips 300 and is inserted at index
                // 1. An equal size goes before the existing entry, unless it is the same bitmap,
                // in which case that entry is replaced.
                size < entry.size -> continue
                entry.identityHash == identityHashCode && entry.bitmapRef.get() === bitmap -> {
                    station[index] = newEntry; added = true; break
                }
                else -> {
                    station.add(index, newEntry); added = true; break
                }
            }
        }

        if (!added) {
            station.add(newEntry)
        }
        trimIfNeeded()
    }

    @Synchronized
    override fun trimToLevel(level: Int) {
        // Levels below 10, and exactly 20, leave the cache untouched.
        if (level < 10 || level == 20) {
            return
        }

        removeDeadEntries()
    }

    private fun removeDeadEntries() {
        operationCount = 0
        val iterator = entries.iterator()

        while (iterator.hasNext()) {
            val entry = iterator.next()
            when {
                entry.value.size <= 1 -> if (entry.value.lastOrNull()?.bitmapRef?.get() == null) {
                    iterator.remove()
                }
                else -> {
                    var deadObjects = 0

                    for (index in 0 until entry.value.size) {
                        // Each removal shifts later items left, so the index is reduced by the
                        // number of removals so far. For example, [live, dead, dead, live] checks
                        // list positions 0, 1, 1, 1.
                        val adjustedIndex = index - deadObjects
                        if (entry.value[adjustedIndex].bitmapRef.get() == null) {
                            entry.value.removeAt(adjustedIndex)
                            deadObjects++
                        }
                    }

                    if (entry.value.isEmpty()) {
                        iterator.remove()
                    }
                }
            }
        }
    }

    private fun trimIfNeeded() {
        // The post-increment compares the old value, so the sweep runs when the count was already
        // 10, which is the eleventh call.
        if (operationCount++ >= 10) {
            removeDeadEntries()
        }
    }

    class Entry(
        val identityHash: Int,
        val bitmapRef: WeakReference<Bitmap>,
        val extras: Map<String, Any>,
        val size: Int
    )

    companion object
}
