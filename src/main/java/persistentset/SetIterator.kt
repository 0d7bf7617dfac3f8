/*
 * Walks a PersistentOrderedSet from its first element. The map is used both to find each element's
 * successor and to bound the number of steps by its size.
 */
package persistentset

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * An iterator over a [PersistentOrderedSet]
 *
 */
internal open class SetIterator<E>(
    private var nextElement: Any?,
    private val map: Map<E, SetNode>
) : Iterator<E> {
    private var index = 0
    private fun ensureHasNext() {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
    }

    /**
     * Iteration ends by count, not by link. In a two-element set, the second next() brings the
     * index to 2, which equals the size.
     */
    override fun hasNext() = index < map.size
    override fun next(): E {
        ensureHasNext()
        val item = nextElement
        index++
        nextElement = (map[item]
            ?: throw ConcurrentModificationException(
                "Hash code of an element ($item) has changed after it was added " +
                        "to the persistent set."
            )).next
        return item as E
    }
}
