package auth.session2

/**
 * The fields of the registration form that a validation pass can check.
 */
enum class RegisterField {
    NAME,
    EMAIL,
    PASSWORD,
    ROLE,
    DATE,
    COUNTRY,
    CITY
}
