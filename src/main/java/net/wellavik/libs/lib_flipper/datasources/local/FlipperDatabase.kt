package net.wellavik.libs.lib_flipper.datasources.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.flipper.local.ExperimentDao
import app.flipper.model.Experiment

/**
 * Flipper's local cache of experiment assignments (FlipperDatabase_Impl holds the schema).
 */
@Database(entities = [Experiment::class], version = 1, exportSchema = false)
abstract class FlipperDatabase : RoomDatabase() {
    abstract fun getExperimentDao(): ExperimentDao
}
