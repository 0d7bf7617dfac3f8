/*
 * Declares a suspending callable contract that deletes a user's account by id, reason and
 * password.
 */
package deleteaccount

interface DeleteUserAccountUseCase {
    suspend operator fun invoke(
        userId: String,
        reason: String,
        password: String
    )
}
