/*
 * Contract for a bitmap cache keyed by MemoryCache.Key, whose put records an explicit size.
 */
package app.bitmap.cache

import android.graphics.Bitmap

/**
 * Low level bitmap cache.
 */
interface BitmapCache {

    fun get(key: MemoryCache.Key): MemoryCache.Value?
    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int)
    fun trimToLevel(level: Int)
}
