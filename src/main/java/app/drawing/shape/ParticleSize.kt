/*
 * Describes a particle's size in dp with its mass and mass variance, plus three preset sizes.
 */
package app.drawing.shape

data class ParticleSize(
    val sizeInDp: Int,
    val mass: Float = MASS,
    val massVariance: Float = MASS_VARIANCE
) {
    init {
        // require throws IllegalArgumentException for exactly 0f; negative masses still pass.
        require(mass != 0f) { "mass=$mass must be != 0" }
    }

    companion object {
        private const val MASS = 5f
        private const val MASS_VARIANCE = .2f
        val SMALL = ParticleSize(sizeInDp = 6, mass = 4f)
        val MEDIUM = ParticleSize(sizeInDp = 8)
        val LARGE = ParticleSize(sizeInDp = 10, mass = 6f)
    }
}
