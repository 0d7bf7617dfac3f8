/*
 * Wraps one nullable url; it has no default, so callers must pass it.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.common

data class RemoteUrlEntity(val url: String?)
