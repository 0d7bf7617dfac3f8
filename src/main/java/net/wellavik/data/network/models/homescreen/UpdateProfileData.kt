/*
 * Extends DefaultResponse with one required Boolean flag named updated.
 */
package net.wellavik.data.network.models.homescreen

import net.wellavik.data.network.response.DefaultResponse

data class UpdateProfileData (
    val updated: Boolean):DefaultResponse()
