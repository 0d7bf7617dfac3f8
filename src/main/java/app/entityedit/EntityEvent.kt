/*
 * Results delivered inside Content view states: a loading marker, or the id of an added, updated
 * or removed entity.
 */
package app.entityedit

sealed class EntityEvent {

    object LoadingEvent : EntityEvent()

    data class EntityAdded(
        val entityId: Int,
        val entityName: String
    ) : EntityEvent()

    data class EntityUpdated(
        val entityId: Int,
        val entityName: String
    ) : EntityEvent()

    data class EntityRemoved(
        val entityId: Int
    ) : EntityEvent()

}
