package font

class FontWeight(
    val weight: Int
) : Comparable<FontWeight> {

    init {
        // Only 1..1000 is accepted; 0 or 1001 throws IllegalArgumentException. Every named
        // constant below lies in this range.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Ordering uses the weight alone, matching equals and hashCode.
     */
    override operator fun compareTo(other: FontWeight) = weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    override fun hashCode(): Int {
        // Equal weights give equal hashes because the weight itself is the hash.
        return weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    /**
     * Aliases such as Bold are the same instances as W700 and the other numbered constants, not
     * copies. StandardWeights lists them from lightest to heaviest.
     */
    companion object {

        /**
         * Thin, the least thick
         *
         */
        val W100 = FontWeight(100)

        /**
         * Extra Light
         *
         */
        val W200 = FontWeight(200)

        /**
         * Light
         *
         */
        val W300 = FontWeight(300)

        /**
         * Normal / regular / plain
         *
         */
        val W400 = FontWeight(400)

        /**
         * Medium
         *
         */
        val W500 = FontWeight(500)

        /**
         * Semi Bold
         *
         */
        val W600 = FontWeight(600)

        /**
         * Bold
         *
         */
        val W700 = FontWeight(700)

        /**
         * Extra Bold
         *
         */
        val W800 = FontWeight(800)

        /**
         * Black, the most thick
         *
         */
        val W900 = FontWeight(900)

        /**
         * Thin, the least thick
         *
         */
        val Thin = W100

        /**
         * Extra Light
         *
         */
        val ExtraLight = W200

        /**
         * Light
         *
         */
        val Light = W300

        /**
         * Normal
         *
         */
        val Normal = W400

        /**
         * Medium
         *
         */
        val Medium = W500

        /**
         * Semi Bold
         *
         */
        val SemiBold = W600

        /**
         * Bold
         *
         */
        val Bold = W700

        /**
         * Extra Bold
         *
         */
        val ExtraBold = W800

        /**
         * Black, the most thick
         *
         */
        val Black = W900

        /**
         * A list of predefined font weights from the thinnest [Thin] to thickest [Black].
         */
        internal val StandardWeights = listOf(
            Thin, ExtraLight, Light, Normal, Medium, SemiBold, Bold, ExtraBold, Black
        )
    }
}
