/*
 * Describes one change to a list: an updated, inserted or removed range, or a full reset.
 */
package app.listevents

sealed class ListEvent {

    class Updated(val positionStart: Int, val itemCount: Int): ListEvent()

    class Inserted(val positionStart: Int, val itemCount: Int): ListEvent()

    class Removed(val positionStart: Int, val itemCount: Int): ListEvent()

    object Reset: ListEvent()
}
