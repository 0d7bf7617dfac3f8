/*
 * Suspending call returning the share countdown converted to the requested type.
 */
package usecase2

import kotlin.reflect.KClass

interface ShareCountdownUseCase {

    suspend operator fun <T : Any> invoke(type: KClass<T>): T
}
