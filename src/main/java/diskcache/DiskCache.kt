package diskcache

import android.os.StatFs
import app.utils.clamp
import java.io.Closeable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath

/**
 * A file system cache with a bounded size.
 *
 * To construct a disk cache call [DiskCache.Builder], set required properties, and call
 * [DiskCache.Builder.build].
 */

internal interface DiskCache {
    /**
     * Returns the snapshot for [key], or null.
     */
    @Throws(IOException::class)
    operator fun get(key: String): Snapshot?

    /**
     * Returns an editor to create or update the value for [key], or null.
     */
    @Throws(IOException::class)
    fun edit(key: String): Editor?

    fun getDirectory(): FileSystem

    /** A snapshot of the values for an entry. */
    interface Snapshot : Closeable {
        /** Returns the file containing the metadata for this snapshot. */
        fun getMetadata(): Path

        /** Returns the file containing the data for this snapshot. */
        fun getData(): Path

        /** Returns an editor for this snapshot's entry, or null. */
        @Throws(IOException::class)
        fun openEditor(): Editor?
    }

    /** Edits the values for an entry. */
    interface Editor {
        /** Returns the file to write metadata to. */
        @Throws(IOException::class)
        fun getMetadata(): Path

        /** Returns the file to write data to. */
        @Throws(IOException::class)
        fun getData(): Path

        /** Commits this edit and returns a [Snapshot] of the entry, or `null`. */
        @Throws(IOException::class)
        fun commitAndGet(): Snapshot?

        /** Aborts this edit. */
        @Throws(IOException::class)
        fun abort()
    }

    /** Builder to create a DiskCache. */
    class Builder {
        /** Required. */
        var directory: Path? = null

        /** The file system which hosts the cache. */
        var fileSystem = FileSystem.SYSTEM

        /** The maximum number of bytes that this cache should use. */
        var maximumSize: Long = 250L * 1024L * 1024L // 250 MiB.

        /** The minimum number of bytes that this cache will use. */
        var minimumSize: Long = 10L * 1024L * 1024L // 10 MiB.

        /**
         * The fraction of the volume's total storage that this cache should
         * use, kept between [minimumSize] and [maximumSize].
         *
         * If not greater than 0.0 this cache's size will be set to [size].
         */
        var fractionOfFreeSpace = 0.02

        /** The maximum number of bytes this cache should use. */
        var size: Long = 0

        /** The coroutine dispatcher to be used by background work. */
        var dispatcher: CoroutineDispatcher = Dispatchers.IO

        /**
         * Converts to an okio path so both setters store the same type.
         */
        fun setDirectory(directory: File) = apply {
            this.directory = directory.toOkioPath()
        }

        fun setDirectoryPath(directory: Path) = apply {
            this.directory = directory
        }

        /** Returns a new disk cache. */
        internal fun build(): DiskCache {
            // The directory is the only required property; building without one throws
            // IllegalStateException.
            val directory = checkNotNull(this.directory) { "directory == null" }
            // A fraction of zero or less turns off volume-based sizing, and the explicit size is
            // used unclamped.
            val size = when {
                fractionOfFreeSpace > 0 -> {
                    try {
                        val file = directory.toFile()
                        // StatFs needs an existing path, so the directory is created first; the
                        // result of mkdir is ignored because it may already exist.
                        file.mkdir()
                        val statFs = StatFs(file.absolutePath)
                        // This uses the volume's total block count, not its free blocks, so the
                        // result does not shrink as the disk fills.
                        val calculatedSize = fractionOfFreeSpace *
                                statFs.blockCountLong * statFs.blockSizeLong
                        // The product is a Double, so it is truncated before clamping. Example:
                        // 0.02 of a 64 GiB volume is about 1.28 GiB, clamped down to the 250 MiB
                        // maximum.
                        calculatedSize.toLong().clamp(minimumSize, maximumSize) // Coerce size to known boundaries
                    } catch (_: Exception) {
                        // Any failure in creating the directory or reading its volume stats yields
                        // the smallest size rather than failing the build.
                        minimumSize  // Fall back to the minimum size
                    }
                }
                else -> size
            }
            // The chosen size, directory, file system and dispatcher are fixed here; later changes
            // to the builder do not affect this cache.
            return RealDiskCache(size, directory, fileSystem, dispatcher)
        }
    }
}
