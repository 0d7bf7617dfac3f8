package app.flipper.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An experiment assignment as cached in the Flipper database (table "experiments"); insertedAt is the
 * save time in milliseconds, from which the cache expiry is judged.
 */
@Entity(tableName = "experiments")
data class Experiment(
    val bucketingId: String?,
    val bucketingIdType: String?,
    val createdAt: String?,
    @PrimaryKey val experimentId: String,
    val updatedAt: String?,
    val variantId: String?,
    val variantName: String,
    val insertedAt: Long
)
