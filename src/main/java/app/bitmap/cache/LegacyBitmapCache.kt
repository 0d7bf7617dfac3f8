/*
 * Same cache contract as BitmapCache, except that put takes no size argument.
 */
package app.bitmap.cache

import android.graphics.Bitmap

/**
 * Low level bitmap cache.
 */
interface LegacyBitmapCache {

    fun get(key: MemoryCache.Key): MemoryCache.Value?
    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)
    fun trimToLevel(level: Int)
}
