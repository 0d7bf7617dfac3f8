/*
 * Merges the entity edit view model and base view contracts.
 */
package app.entity.store

import app.entityedit.EntityEditViewModel
import app.callbacks2.BaseView

internal interface EntityStore : EntityEditViewModel, BaseView
