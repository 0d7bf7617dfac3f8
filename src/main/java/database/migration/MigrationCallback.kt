/*
 * A single-method hook that is given the database so it can run a migration step on it.
 */
package database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

interface MigrationCallback {

    fun migrate(db: SupportSQLiteDatabase)

}
