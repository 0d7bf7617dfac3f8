/*
 * Contract for a single action run with no arguments and no result.
 */
package update

interface UpdateAction {

    fun invoke()

}
