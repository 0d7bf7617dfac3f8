package database.migration

import o6.g_2

/**
 * One step between two schema versions, from startVersion to endVersion.
 */
abstract class Migration(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {

    abstract fun migrate(db: g_2)

}
