package user.domain.password

import rq.d_2

interface ChangePasswordUseCase {
    /**
     * Returns the response converted to the type that type describes.
     */
    suspend operator fun <T : Any> invoke(
        userId: String,
        password: String,
        type: d_2<T>,
    ): T
}
