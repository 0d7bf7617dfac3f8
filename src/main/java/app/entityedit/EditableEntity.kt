/*
 * The id is passed to rename and remove calls, and the name prefills the field.
 */
package app.entityedit

interface EditableEntity {

    val id: Int

    val name: String

}
