/*
 * Requires every field except phone, and carries weddingDate as a String instead of the entity's
 * Long.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria

class RemoteWeddingDetailsInfoInput(val cityId: String, val countryId: String, val weddingDate: String, val phone: String? = null)
