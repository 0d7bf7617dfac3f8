/*
 * Base for a schema migration step from startVersion to endVersion that subclasses carry out in
 * migrate.
 */
package database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {

    abstract fun migrate(db: SupportSQLiteDatabase)

}
