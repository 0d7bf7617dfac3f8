/*
 * Unlinks an account through the user settings repository. Coroutine cancellation passes through
 * unchanged, and every other failure is rethrown as an ErrorResponse.
 */
package unlink

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import domain.repositories.UserSettingsRepository
import kotlin.coroutines.cancellation.CancellationException

class UnlinkAccountUseCaseImpl(
	private val repository: UserSettingsRepository,
) : UnlinkAccountUseCase {

	override suspend fun invoke(userId: String, accountId: Int) {
		try {
			repository.removeLinkedAccount(userId, accountId)
		} catch (e: CancellationException) {
			throw e
		} catch (t: Throwable) {
			throw t.toUseCaseError()
		}
	}

	/**
	 * No connection maps to NoInternet; anything else becomes Unexpected.
	 */
	private fun Throwable.toUseCaseError() = if (this is NoInternet) {
		ErrorResponse.NoInternet(this)
	} else {
		ErrorResponse.Unexpected(this)
	}
}
