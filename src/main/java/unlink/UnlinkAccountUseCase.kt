/*
 * Contract for unlinking one account from a user, run as a suspending call.
 */
package unlink

interface UnlinkAccountUseCase {
	suspend fun invoke(userId: String, accountId: Int)
}
