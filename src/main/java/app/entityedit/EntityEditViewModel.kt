/*
 * Contract the edit screen drives: create, rename and remove requests go in, and results come back
 * as observed viewState events.
 */
package app.entityedit

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import livedata.Event
import net.wellavik.libraries.base.classes.ViewState

interface EntityEditViewModel :
    BaseView {

    fun updateEntityName(entityId: Int, entityName: String)

    fun createEntity(entityName: String)

    fun removeEntity(entityId: Int)

    // A name needs at least three characters
    fun isNameValid(entityName: String): Boolean = entityName.length >= 3

    val viewState: LiveData<Event<ViewState>>

    fun onCleared()

}
