/*
 * Holds an immutable set of job run conditions: network type, charging, idle, battery and storage
 * flags, and content URI triggers with their delay bounds. Instances come from the primary
 * constructor, the copy constructor or Builder, whose build step drops trigger settings below API
 * 24. equals and hashCode cover all eight fields, so separately built instances with the same
 * settings compare equal and hash alike, and NONE holds the all-default instance.
 */
package app.jobs

import android.net.Uri
import android.os.Build

class Constraints {

    val requiredNetworkType: NetworkType
    val requiresCharging: Boolean
    val requiresDeviceIdle: Boolean
    val requiresBatteryNotLow: Boolean
    val requiresStorageNotLow: Boolean
    /**
     * Both delays default to -1, which build also uses whenever content triggers are unavailable;
     * the code attaches no other meaning to the value.
     */
    val contentTriggerUpdateDelayMillis: Long
    val contentTriggerMaxDelayMillis: Long
    val contentUriTriggers: Set<ContentUriTrigger>

    constructor(
        requiredNetworkType: NetworkType = NetworkType.NOT_REQUIRED,
        requiresCharging: Boolean = false,
        requiresDeviceIdle: Boolean = false,
        requiresBatteryNotLow: Boolean = false,
        requiresStorageNotLow: Boolean = false,
        contentTriggerUpdateDelayMillis: Long = -1,
        contentTriggerMaxDelayMillis: Long = -1,
        contentUriTriggers: Set<ContentUriTrigger> = emptySet(),
    ) {
        this.requiredNetworkType = requiredNetworkType
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    /**
     * Copies all eight fields from other; the trigger set is shared by reference rather than
     * duplicated.
     */
    constructor(other: Constraints) {
        requiresCharging = other.requiresCharging
        requiresDeviceIdle = other.requiresDeviceIdle
        requiredNetworkType = other.requiredNetworkType
        requiresBatteryNotLow = other.requiresBatteryNotLow
        requiresStorageNotLow = other.requiresStorageNotLow
        contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis
        contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis
        contentUriTriggers = other.contentUriTriggers
    }

    /**
     * True when at least one ContentUriTrigger is set; on API levels below 24 a Builder-made
     * instance always has none.
     */
    fun hasContentUriTriggers(): Boolean {
        return !contentUriTriggers.isEmpty()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as Constraints
        // Cheap field comparisons return early; the set comparison runs only once everything else
        // matches.
        if (requiresCharging != that.requiresCharging) {
            return false
        }
        if (requiresDeviceIdle != that.requiresDeviceIdle) {
            return false
        }
        if (requiresBatteryNotLow != that.requiresBatteryNotLow) {
            return false
        }
        if (requiresStorageNotLow != that.requiresStorageNotLow) {
            return false
        }
        if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) {
            return false
        }
        return if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) {
            false
        } else requiredNetworkType === that.requiredNetworkType &&
                contentUriTriggers == that.contentUriTriggers
    }

    override fun hashCode(): Int {
        var result = requiredNetworkType.hashCode()
        result = 31 * result + if (requiresCharging) 1 else 0
        result = 31 * result + if (requiresDeviceIdle) 1 else 0
        result = 31 * result + if (requiresBatteryNotLow) 1 else 0
        result = 31 * result + if (requiresStorageNotLow) 1 else 0
        // Folds each 64-bit delay into an Int by xoring its high half into its low half; for the
        // default -1, 0xFFFFFFFFFFFFFFFF xor 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000, whose
        // low 32 bits are 0.
        result = 31 * result + (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis ushr 32)).toInt()
        result = 31 * result + (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis ushr 32)).toInt()
        result = 31 * result + contentUriTriggers.hashCode()
        return result
    }

    /**
     * Mutable counterpart of Constraints; only the network type has a chaining setter, while the
     * other fields are public vars assigned directly before build.
     */
    class Builder {
        var requiredNetworkType: NetworkType = NetworkType.NOT_REQUIRED
        var requiresCharging = false
        var requiresDeviceIdle = false
        var requiresBatteryNotLow = false
        var requiresStorageNotLow = false
        var triggerUpdateDelayMillis: Long = -1
        var triggerMaxDelayMillis: Long = -1
        var contentUriTriggers: MutableSet<ContentUriTrigger> = LinkedHashSet()

        fun setRequiredNetworkType(requiredNetworkType: NetworkType): Builder {
            this.requiredNetworkType = requiredNetworkType
            return this
        }

        fun build(): Constraints {
            var contentUriTriggers: Set<ContentUriTrigger> = emptySet()
            var triggerUpdateDelay: Long = -1
            var triggerMaxDelay: Long = -1

            // Content URI triggers and their delays only apply from API 24 on.
            if (Build.VERSION.SDK_INT >= 24) {
                // toSet takes a snapshot, so adding triggers to the builder after build does not
                // alter the built Constraints.
                contentUriTriggers = this.contentUriTriggers.toSet()
                triggerUpdateDelay = this.triggerUpdateDelayMillis
                triggerMaxDelay = this.triggerMaxDelayMillis
            }
            return Constraints(
                requiredNetworkType,
                requiresCharging,
                requiresDeviceIdle,
                requiresBatteryNotLow,
                requiresStorageNotLow,
                triggerUpdateDelay,
                triggerMaxDelay,
                contentUriTriggers,
            )
        }
    }

    /**
     * A content URI to watch, optionally together with its descendants.
     */
    class ContentUriTrigger(val uri: Uri, val isTriggeredForDescendants: Boolean) {
        /**
         * Two triggers match only when both the uri and the descendants flag are equal; hashCode
         * combines the same two fields so set lookups stay consistent.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as ContentUriTrigger
            if (isTriggeredForDescendants != that.isTriggeredForDescendants) {
                return false
            }
            return uri == that.uri
        }

        override fun hashCode(): Int {
            var result = uri.hashCode()
            result = 31 * result + isTriggeredForDescendants.hashCode()
            return result
        }
    }

    companion object {
        @JvmField
        val NONE = Constraints()
    }
}
