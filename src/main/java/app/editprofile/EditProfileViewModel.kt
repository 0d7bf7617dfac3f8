package app.editprofile

import base.BaseView

/**
 * Edit profile screen contract, as a base view.
 */
interface EditProfileViewModel : BaseView
