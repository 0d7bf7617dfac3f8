package database.migration

import o6.g_2

interface MigrationCallback {

    /**
     * Receives the database handle and applies the schema changes for one step.
     */
    fun migrate(db: g_2)

}
