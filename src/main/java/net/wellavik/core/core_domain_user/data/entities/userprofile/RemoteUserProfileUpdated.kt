/*
 * Pairs a nullable updated flag, false by default, with RemoteError's error.
 */
package net.wellavik.core.core_domain_user.data.entities.userprofile

class RemoteUserProfileUpdated(val updated: Boolean? = false) : RemoteError()
