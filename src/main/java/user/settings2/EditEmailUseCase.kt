package user.settings2

import rq.d_2

interface EditEmailUseCase {

    /**
     * The result type T is chosen by the caller through the type argument.
     */
    suspend fun <T> editEmail(userId: String, email: String, type: d_2<T>): T

}
