/*
 * Data class, so equality compares id, description and showInOther together.
 */
package net.wellavik.core.core_domain_user.domain.entities.userprofile

data class UserRoleEntity(val id: String = "", val description: String, val showInOther: Boolean = false)
