/*
 * Contract for creating a template, or updating one by id, that converts the stored result to the
 * requested class and delivers either that value or an ErrorResponse inside a Single.
 */
package guest.invitation

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

import net.wellavik.core.domain.guest.usecases.saveinvitationtemplate.SaveInvitationTemplateInput

interface SaveTemplateUseCase {
    fun <T : Any> saveTemplate(input: SaveInvitationTemplateInput, type: KClass<T>): Single<Result<T, ErrorResponse>>
    fun <T : Any> saveTemplateById(templateId: Int, input: SaveInvitationTemplateInput, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
