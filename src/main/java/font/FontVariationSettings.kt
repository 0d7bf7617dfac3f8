/*
 * Groups the given settings by axis name and rejects any name used twice, then keeps the settings
 * and whether any of them is flagged; equality and hash depend only on that list.
 */
package font

class FontVariationSettings(vararg settings: FontSetting) {

    /**
     * A list of variation settings
     */
    val settings: List<FontSetting>

    /**
     * True if any of the settings is flagged.
     */
    val containsFlagged: Boolean

    init {
        val settingsMap = mutableMapOf<String, MutableList<FontSetting>>()
        settings.forEach {
            val key = it.getAxisName()
            val list = settingsMap.getOrPut(key) {
                mutableListOf()
            }
            list.add(it)
        }
        val verifiedSetting = mutableListOf<FontSetting>()
        settingsMap.entries.forEach {
            // A repeated axis name makes require throw IllegalArgumentException naming the axis
            // and its settings.
            require(it.value.size == 1) {
                "'${it.key}' must be unique. Actual [ [${it.value.joinToString()}]"
            }
            verifiedSetting.addAll(it.value)
        }
        // The order follows map insertion, which is the first appearance of each axis name.
        this.settings = ArrayList(verifiedSetting)
        containsFlagged = this.settings.any {
            it.isFlagged()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FontVariationSettings) return false

        if (settings != other.settings) return false

        return true
    }

    override fun hashCode(): Int {
        return settings.hashCode()
    }
}
