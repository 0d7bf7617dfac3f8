/*
 * Base font family whose type id is a plain mutable field and whose listener is always null.
 */
package font

abstract class FontFamily : FontSource {

    @JvmField
    var typeId: Int = 0

    final override fun getTypeId(): Int = typeId

    fun getListener(): FontLoadListener? = null

    interface FontLoadListener
}
