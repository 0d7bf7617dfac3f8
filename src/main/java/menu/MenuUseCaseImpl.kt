package menu

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.MoreMenuRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass

class MenuUseCaseImpl(private val repository: MoreMenuRepository) : MenuUseCase, Converter {
    override suspend fun <T : Any> invoke(nativeHomeScreen: Boolean, type: KClass<T>): T = try {
        convert(repository.fetchMoreMenu(nativeHomeScreen), type)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        throw error.toErrorResponse()
    }

    fun Throwable.toErrorResponse(): ErrorResponse =
        when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
