package guestgroup.presentation

import base.BaseView
import app.entityedit.EntityEditViewModel

/**
 * Group screen contract: entity edit operations plus base view behaviour.
 */
interface GuestGroupActions : EntityEditViewModel, BaseView
