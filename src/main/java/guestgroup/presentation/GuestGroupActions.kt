/*
 * Joins entity-edit view-model operations with base view callbacks into one contract for the guest
 * group screen.
 */
package guestgroup.presentation

import app.callbacks2.BaseView
import app.entityedit.EntityEditViewModel

interface GuestGroupActions : EntityEditViewModel, BaseView
