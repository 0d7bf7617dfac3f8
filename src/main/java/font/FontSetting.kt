package font

import s3.e_2

interface FontSetting {

    /**
     * Key under which this setting must be unique within [FontVariationSettings].
     */
    fun getAxisName(): String

    /**
     * One flagged setting is enough to make FontVariationSettings.containsFlagged true.
     */
    fun isFlagged(): Boolean

    fun toPixels(density: e_2): Float
}
