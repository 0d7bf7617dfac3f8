package entity.model

import app.callbacks2.BaseView
import app.entityedit.EntityEditViewModel

/**
 * Joins the entity edit and base view contracts and adds no members.
 */
interface EntityModel : EntityEditViewModel, BaseView
