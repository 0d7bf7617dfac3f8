/*
 * Builds ExoPlayer media sources for local or remote URIs, wrapping each upstream data source in
 * one shared on-disk cache. Both builders pass their factory to getMediaSource, which creates the
 * cache on first use. It then picks an HLS or progressive source from the content type inferred
 * from the URI. The cache is a single process-wide SimpleCache under the app's cache directory,
 * capped with least-recently-used eviction.
 */
package com.bravatec.android.lib.media.classes

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File

object VideoUtils {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; past this size the evictor drops the entries used least
     * recently.
     */
    private const val CACHE_SIZE: Long = 50 * 1024 * 1024

    /**
     * Shared by every source built here, so local and remote media fill the same cache.
     */
    lateinit var cache: SimpleCache

    @JvmStatic
    fun buildLocalMediaSource(uri: Uri, context: Context): MediaSource {
        val defaultDataSourceFactory = DefaultDataSource.Factory(context)
        return getMediaSource(defaultDataSourceFactory, uri, context)
    }

    @JvmStatic
    fun buildMediaSource(uri: Uri, context: Context): MediaSource {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        return getMediaSource(httpDataSourceFactory, uri, context)
    }

    @JvmStatic
    fun getMediaSource(dataSourceFactory: DataSource.Factory, uri: Uri, context: Context): MediaSource {

        // Makes the cache exist before the first source is built, without requiring callers to run
        // initCache first.
        if (!::cache.isInitialized)
            initCache(context)

        val cacheDataSourceFactory: DataSource.Factory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)

        // A URI ending in .m3u8 maps to HLS, a plain file such as .mp4 maps to OTHER and plays
        // progressively, and DASH or SmoothStreaming URIs reach the else branch and throw.
        val mediaSource: MediaSource = when (val contentType = Util.inferContentType(uri)) {
            C.CONTENT_TYPE_HLS -> HlsMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))

            C.CONTENT_TYPE_OTHER -> ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))

            else -> {
                throw IllegalStateException("Unsupported type: $contentType")
            }
        }

        return mediaSource
    }

    @JvmStatic
    fun initCache(context: Context) {
        // Cache files live in a media subfolder of the app's cache directory, which the system may
        // clear when storage runs low.
        val cacheFolder = File(context.cacheDir, "media")
        val cacheEvictor = LeastRecentlyUsedCacheEvictor(CACHE_SIZE)
        val databaseProvider = StandaloneDatabaseProvider(context)
        cache = SimpleCache(cacheFolder, cacheEvictor, databaseProvider)
    }
}
