package experiment

import app.logging.AppLogger

data class Experiment(
    val bucketingId: String?,
    val bucketingIdType: String?,
    val createdAt: String?,
    val experimentId: String,
    val updatedAt: String?,
    val variantId: String?,
    val variantName: String
) {
    /**
     * Checks whether this experiment is in the control variant and logs the result.
     */
    fun isControlVariant(): Boolean {
        // Matching ignores case, so "control" or "CONTROL" also count as control; any other name,
        // including an empty one, does not.
        val isControl = variantName.equals("Control", ignoreCase = true)
        AppLogger.tag("Flipper").log("Experiment ${experimentId}: Is control variant? $variantName vs Control = $isControl")
        return isControl
    }
}
