/*
 * Typed-key lookup; the empty variant returns null for every key, never reading entries.
 */
package app.attributes

abstract class TypedMap {
    val entries: MutableMap<Key<*>, Any> = mutableMapOf()

    interface Key<T>

    abstract operator fun <T> get(key: Key<T>): T?

    object EmptyTypedMap : TypedMap() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
