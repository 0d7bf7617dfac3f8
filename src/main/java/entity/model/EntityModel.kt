package entity.model

import app.callbacks2.BaseView
import app.entityedit.EntityNameValidator

/**
 * Joins the name validator and base view contracts and adds no members.
 */
interface EntityModel : EntityNameValidator, BaseView
