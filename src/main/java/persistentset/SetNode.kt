package persistentset

import app.util.c_2

/**
 * A node of a linked list to back the implementation of [PersistentOrderedSet]
 *
 */
class SetNode(
    val previous: Any? = c_2.a,
    val next: Any? = c_2.a
) {
    fun hasNext(): Boolean {
        // c_2.a marks a missing link, so an identity check against it tells whether a neighbour
        // exists.
        return this.next !== c_2.a
    }

    fun hasPrevious(): Boolean {
        return this.previous !== c_2.a
    }

    /**
     * Nodes are immutable, so a link changes only by building a copy.
     */
    fun withNext(newNext: Any?): SetNode {
        return SetNode(this.previous, newNext)
    }

    fun withPrevious(newPrevious: Any?): SetNode {
        return SetNode(newPrevious, this.next)
    }
}
