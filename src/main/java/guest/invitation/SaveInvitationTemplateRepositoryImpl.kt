/*
 * Creates or updates an invitation template through the injected repository and converts the
 * outcome into a caller-chosen class, wrapped in a Result. Each call converts the use-case input
 * into the repository input and sends it to the repository. Errors emitted by the stream are
 * turned into Unexpected failures, and the mapper then handles everything. Failures become
 * use-case errors, while successes are converted to the requested type. Exceptions thrown before
 * the stream exists come back as a Single holding a Failure value.
 */
package guest.invitation

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter

import app.guest.data.InvitationTemplateRepository

import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationTemplateInput
import net.wellavik.core.domain.guest.domain.entities.invitations.InvitationTemplateEntity
import net.wellavik.core.domain.guest.usecases.saveinvitationtemplate.SaveInvitationTemplateInput

class SaveInvitationTemplateRepositoryImpl(private val guestRepository: InvitationTemplateRepository) :
    SaveTemplateUseCase, Converter {

    override fun <T : Any> saveTemplate(
        input: SaveInvitationTemplateInput,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        // The try only guards synchronous work, such as input conversion or the repository call
        // itself throwing; errors emitted later by the Single go through
        // UnexpectedSaveFailureMapper instead.
        return try {
            guestRepository.createInvitationTemplate(input.convert(InvitationTemplateInput::class))
                .onErrorResumeNext(UnexpectedSaveFailureMapper)
                .map(mapForSave<T>(type))
        } catch (exception: Exception) {
            // Wrapping the exception in a succeeding Single lets callers receive a Failure value
            // rather than a thrown exception.
            Single.just(Failure(SaveTemplateResult.SaveTemplateFailure(exception)))
        }
    }

    override fun <T : Any> saveTemplateById(
        templateId: Int,
        input: SaveInvitationTemplateInput,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        return try {
            // Same flow as saveTemplate, but it targets the existing template identified by
            // templateId.
            guestRepository.updateInvitationTemplate(templateId, input.convert(InvitationTemplateInput::class))
                .onErrorResumeNext(UnexpectedUpdateFailureMapper)
                .map(mapForUpdate<T>(type))
        } catch (exception: Exception) {
            Single.just(Failure(SaveTemplateResult.SaveTemplateFailure(exception)))
        }
    }

    /**
     * Returns the lambda passed to map; on the failure branch the cast matches the declared
     * CustomError error type of the repository result.
     */
    private fun <T : Any> mapForSave(type: KClass<T>): (Result<InvitationTemplateEntity, CustomError>) -> Result<T, ErrorResponse> {
        return { result ->
            when (result) {
                is Failure -> Failure((result.error as CustomError).toUseCaseError())
                is Success -> {
                    try {
                        // If converting the saved entity into T throws, the result becomes
                        // SaveTemplateFailure, so a save that succeeded can still reach the caller
                        // as a Failure.
                        Success(result.value.convert(type))
                    } catch (e: Exception) {
                        Failure(SaveTemplateResult.SaveTemplateFailure(e))
                    }
                }
            }
        }
    }

    /**
     * Same logic as mapForSave, applied to results of the update call.
     */
    private fun <T : Any> mapForUpdate(type: KClass<T>): (Result<InvitationTemplateEntity, CustomError>) -> Result<T, ErrorResponse> {
        return { result ->
            when (result) {
                is Failure -> Failure((result.error as CustomError).toUseCaseError())
                is Success -> {
                    try {
                        Success(result.value.convert(type))
                    } catch (e: Exception) {
                        Failure(SaveTemplateResult.SaveTemplateFailure(e))
                    }
                }
            }
        }
    }

    /**
     * Only NoInternet keeps its own ErrorResponse; every other CustomError, including the
     * Unexpected produced by the error mappers, becomes SaveTemplateFailure with that error as its
     * cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        return when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> SaveTemplateResult.SaveTemplateFailure(this)
        }
    }

    /**
     * Turns any stream error into a succeeding Single holding Failure(Unexpected), so the
     * following map treats it like any other repository failure.
     */
    private object UnexpectedSaveFailureMapper :
        (Throwable) -> Single<Result<InvitationTemplateEntity, CustomError>> {
        override fun invoke(exception: Throwable): Single<Result<InvitationTemplateEntity, CustomError>> =
            Single.just(Failure(Unexpected(cause = exception)))
    }

    /**
     * Same conversion for errors from the update call.
     */
    private object UnexpectedUpdateFailureMapper :
        (Throwable) -> Single<Result<InvitationTemplateEntity, CustomError>> {
        override fun invoke(exception: Throwable): Single<Result<InvitationTemplateEntity, CustomError>> =
            Single.just(Failure(Unexpected(cause = exception)))
    }
}
