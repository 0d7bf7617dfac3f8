package menu

import kotlin.reflect.KClass

interface MenuUseCase {
    suspend operator fun <T : Any> invoke(nativeHomeScreen: Boolean, type: KClass<T>): T
}
