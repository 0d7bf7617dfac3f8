/*
 * Keeps one FailureFlag per id, creating an unset one on first lookup.
 */
package app.state

class StatusRegistry {
    var status: MutableMap<String, FailureFlag> = mutableMapOf()

    fun getOrCreate(id: String): FailureFlag {
        return status.getOrPut(id) {
            FailureFlag()
        }
    }
}
