package app.solnero

/**
 * A holder for a collection of [SolneRoListener]s.
 */
class SolneRoListenerHolder {
    /**
     * Insertion order is kept and duplicates are allowed.
     */
    val listeners = ArrayList<SolneRoListener>()
    fun addListener(listener: SolneRoListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: SolneRoListener) {
        // Removes only the first matching entry; an absent listener is ignored.
        listeners.remove(listener)
    }
}
