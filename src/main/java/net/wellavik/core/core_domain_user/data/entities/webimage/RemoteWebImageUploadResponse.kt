/*
 * Holds an image upload reply; each of its three fields may be null.
 */
package net.wellavik.core.core_domain_user.data.entities.webimage

class RemoteWebImageUploadResponse(
    val errorCode: Int?,
    val callback: String?,
    val message: String?
)
