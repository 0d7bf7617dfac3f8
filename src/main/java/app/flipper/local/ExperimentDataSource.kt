/*
 * Contract for saving an experiment and reading it back only while it is unexpired.
 */
package app.flipper.local

import app.flipper.model.Experiment

interface ExperimentDataSource {

    suspend fun save(experiment: Experiment)

    suspend fun getNonExpired(experimentId: String): Experiment?
}
