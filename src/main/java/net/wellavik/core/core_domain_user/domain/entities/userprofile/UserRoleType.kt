package net.wellavik.core.core_domain_user.domain.entities.userprofile

/**
 * The roles a user can hold in the wedding; value is the role id the API sends and receives.
 */
enum class UserRoleType(val value: String) {
    BRIDE("1"),
    GROOM("2"),
    RELATIVES("3"),
    GUESTS("4"),
    PROFESSIONALS("5"),
    PRESS("6"),
    OTHER("7")
}
