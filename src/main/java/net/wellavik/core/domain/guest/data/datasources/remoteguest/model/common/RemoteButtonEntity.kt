/*
 * Button label and link target, each nullable and defaulting to null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.common

data class RemoteButtonEntity(val title: String? = null, val url: String? = null)
