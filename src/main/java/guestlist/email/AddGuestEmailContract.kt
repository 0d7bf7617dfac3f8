/*
 * Declares the edit contract for guest e-mails by reusing EntityEditViewModel.
 */
package guestlist.email

import app.entityedit.EntityEditViewModel

interface AddGuestEmailContract : EntityEditViewModel
