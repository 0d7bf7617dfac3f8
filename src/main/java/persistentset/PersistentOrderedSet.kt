/*
 * Keeps a set in insertion order by mapping each element to a SetNode that names its previous and
 * next element. The map gives membership and size, while the links give the order. firstElement
 * and lastElement mark the two ends of the chain. add_2 and remove_2 return new instances, and
 * iteration follows the links from firstElement.
 */
package persistentset

import t1.h_2
import v1.d_2
import app.util.c_2
import yp.i_2

/**
 * A persistent ordered set implementation backed by a [Map]
 *
 * @param firstElement The first item in the set
 * @param lastElement The last item in the set
 * @param hashMap The [Map] backing the set
 * @param E The type of elements in the set
 */
internal class PersistentOrderedSet<E>(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val hashMap: d_2<E, SetNode>
) : i_2<E>(), h_2<E> {
    override fun d(): Int = hashMap.size
    override fun iterator(): Iterator<E> = SetIterator(firstElement, hashMap)
    override fun contains(element: E): Boolean =
        hashMap.containsKey(element)

    /**
     * A duplicate returns this set. The first element gets a node with no neighbours. Any later
     * element is linked after lastElement: adding c to a,b gives b's node next c, gives c a node
     * with previous b, and makes c the new lastElement.
     */
    override fun add_2(element: E): h_2<E> {
        if (hashMap.containsKey(element)) return this
        return if (isEmpty()) {
            PersistentOrderedSet(
                firstElement = element,
                lastElement = element,
                hashMap = hashMap.r(element, SetNode())
            )
        } else {
            PersistentOrderedSet(
                firstElement = firstElement,
                lastElement = element,
                hashMap = hashMap
                    .r(
                        lastElement as E,
                        hashMap[lastElement]!!.withNext(element)
                    )
                    .r(
                        element,
                        SetNode(previous = lastElement)
                    )
            )
        }
    }

    /**
     * An absent element returns this set. Otherwise the removed element's neighbours are joined to
     * each other: removing b from a,b,c gives a next c and c previous a.
     */
    override fun remove_2(element: E): h_2<E> {
        val node = hashMap[element] ?: return this
        var newMap = hashMap.s(element)
        if (node.hasPrevious()) {
            newMap = newMap.r(
                node.previous as E,
                newMap[node.previous]!!.withNext(node.next)
            )
        }
        if (node.hasNext()) {
            newMap = newMap.r(
                node.next as E,
                newMap[node.next]!!.withPrevious(node.previous)
            )
        }
        // Removing an end element moves that end to its neighbour. Removing the only element
        // leaves both ends at SetNode's no-neighbour marker.
        return PersistentOrderedSet(
            firstElement = if (!node.hasPrevious()) node.next else firstElement,
            lastElement = if (!node.hasNext()) node.previous else lastElement,
            hashMap = newMap
        )
    }

    internal companion object Empty {
        /**
         * Returns an empty [PersistentOrderedSet]
         */
        fun <E> empty(): h_2<E> = EMPTY as h_2<E>

        /**
         * One instance is shared by every element type, and empty() casts it.
         */
        private val EMPTY = PersistentOrderedSet<Any?>(
            firstElement = c_2.a,
            lastElement = c_2.a,
            hashMap = d_2.f.a<Any?, SetNode>()
        )
    }
}
