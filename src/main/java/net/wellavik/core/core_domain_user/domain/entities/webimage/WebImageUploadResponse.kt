/*
 * Holds an upload result whose error code, callback and message may each be absent.
 */
package net.wellavik.core.core_domain_user.domain.entities.webimage

class WebImageUploadResponse(
    val errorCode: Int? = null,
    val callback: String? = null,
    val message: String? = null
)
