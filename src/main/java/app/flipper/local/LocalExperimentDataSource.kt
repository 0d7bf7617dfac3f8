/*
 * Stores experiments through an ExperimentDao and returns them only within a cache window measured
 * from each experiment's insertedAt, one day by default. Reads go from getNonExpired to
 * getExperiment to isExpired. An expired hit is deleted through the DAO and reported as null, so
 * later reads find nothing.
 */
package app.flipper.local

import app.flipper.model.Experiment
import app.logging.AppLogger
import java.util.concurrent.TimeUnit

class LocalExperimentDataSource (
    private val dbDao: ExperimentDao,
    private val cacheTimeInMillis: Long = TimeUnit.DAYS.toMillis(1),
) : ExperimentDataSource {

    override suspend fun save(experiment: Experiment) = AppLogger.tag("Flipper").run {
        debug("Experiment ${experiment.experimentId} saved in Room")
        dbDao.insert(experiment)
    }

    override suspend fun getNonExpired(experimentId: String): Experiment? = getExperiment(experimentId)?.let { experiment ->
        if (isExpired(experiment)) {
            AppLogger.tag("Flipper").debug("Experiment is expired. Remove from local")
            removeExperiment(experiment.experimentId)
            null
        } else experiment
    }

    suspend fun removeExperiment(experimentId: String) = dbDao.delete(experimentId)

    suspend fun getExperiment(experimentId: String): Experiment? {
        val experiment = dbDao.getById(experimentId)
        AppLogger.tag("Flipper").apply {
            if (experiment != null) {
                debug("Experiment ${experiment.experimentId} obtained from Room: $experiment", )
            } else {
                debug("Experiment $experimentId doesn't exist in Room")
            }
        }
        return experiment
    }

    fun isExpired(experiment: Experiment): Boolean = AppLogger.tag("Flipper").run {
        debug("Checking if it's expired")
        // The comparison is inclusive: with the one-day default, an experiment inserted exactly
        // 86,400,000 ms ago is already expired. A cacheTimeInMillis of zero or less makes every
        // experiment expired.
        System.currentTimeMillis() - experiment.insertedAt >= cacheTimeInMillis
    }
}
