/*
 * Declares suspend storage operations for experiments: insert, delete by id and lookup by id.
 */
package app.flipper.local

import app.flipper.model.Experiment

interface ExperimentDao {

    suspend fun insert(experiment: Experiment)

    suspend fun delete(experimentId: String)

    suspend fun getById(experimentId: String): Experiment?
}
