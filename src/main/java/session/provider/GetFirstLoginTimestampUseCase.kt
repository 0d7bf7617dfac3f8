package session.provider

/**
 * Gives when the user first logged in, or null before the first login.
 */
fun interface GetFirstLoginTimestampUseCase {
    operator fun invoke(): Long?
}
