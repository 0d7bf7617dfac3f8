/*
 * Marker interface for the edit-profile view model, adding nothing to BaseView.
 */
package app.editprofile

import app.callbacks2.BaseView

interface EditProfileViewModel : BaseView
