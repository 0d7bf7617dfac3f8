/*
 * Adds a nullable updated flag to the RemoteError base class.
 */
package net.wellavik.core.core_domain_user.data.entities.userprofile

class RemoteUserProfileUpdatedResponse(val updated: Boolean?) : RemoteError()
