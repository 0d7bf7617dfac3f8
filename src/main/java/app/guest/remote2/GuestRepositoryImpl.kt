/*
 * Maps remote guest API calls to invitation template repository results, mostly by converting each
 * successful payload into a domain entity with Converter and passing any Failure through
 * unchanged. Where a try surrounds the conversion, an exception becomes Failure(Unexpected) rather
 * than an error of the Single. deletePreference also consults the preferences provider and treats
 * a stored true flag as a cached answer. The other methods keep no state and can be called in any
 * order.
 */
package app.guest.remote2

import app.guest.data.InvitationTemplateRepository
import app.guest.remote.RemoteGuestApi
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteInvitationTemplateInput
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs.RemoteWebsiteInfoInput
import net.wellavik.core.domain.guest.domain.entities.RequestFormEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationTemplateInput
import net.wellavik.core.domain.guest.domain.entities.inputs.WebsiteInfoInput
import net.wellavik.core.domain.guest.domain.entities.invitations.InvitationTemplateEntity
import net.wellavik.core.domain.guest.domain.entities.invitations.WeddingWebsiteEntity
import io.reactivex.rxjava3.core.Single

class GuestRepositoryImpl(
    val preferencesProvider: PreferencesProvider,
    val remoteGuestDS: RemoteGuestApi
) : InvitationTemplateRepository, Converter {
    override fun getRequestForm(): Single<Result<RequestFormEntity,CustomError>> =
        remoteGuestDS.getRequestForm().map {
            // A converter exception is caught inside map, so the Single still emits a value rather
            // than an error.
            when (it) {
                is Success -> try {
                    Success(it.value.convert(RequestFormEntity::class))
                } catch (e: Exception) {
                    Failure(Unexpected(cause = e))
                }
                is Failure -> it
            }
        }

    // A stored true flag is returned directly; otherwise the remote source is asked and a true result is stored.
    override fun deletePreference(preferencesName: String, key: String): Single<Result<Boolean, CustomError>> =
        Single.just(preferencesProvider.contains(preferencesName, key)).flatMap {
            // contains is read when deletePreference is called, because Single.just takes an
            // already computed value. The flag itself is read later, at subscription, inside
            // flatMap.
            if (true == it) {
                preferencesProvider.getBoolean(preferencesName, key).let {
                    // A stored false is handled like a missing key, so the remote source is asked
                    // again.
                    if (it) Single.just(Success(it))
                    else remoteGuestDS.clearLocalData()
                }
            }
            else remoteGuestDS.clearLocalData()
        }.doOnSuccess {
            // This runs for both branches. A cached true is written again with the same value,
            // while Success(false) and any Failure leave the preferences untouched. Example: the
            // key is missing, the remote returns Success(true), the flag is stored, and the next
            // call answers Success(true) without a remote call.
            when (it) {
                is Success -> {
                    if (it.value) {
                        preferencesProvider.putBoolean(preferencesName, key, it.value)
                    }
                }
                else -> Unit
            }
        }

    /**
     * Every guest is converted. If one conversion throws, the whole list becomes
     * Failure(Unexpected), and an empty list yields Success with an empty list.
     */
    override fun getEventGuests(eventId: Int): Single<Result<List<GuestEntity>,CustomError>> =
        remoteGuestDS.getGuests(eventId).map {
            when (it) {
                is Success -> try {
                    Success(it.value.map { it.convert(GuestEntity::class) })
                } catch (e: Exception) {
                    Failure(Unexpected(cause = e))
                }
                is Failure -> it
            }
        }

    /**
     * Uses the same conversion and failure handling as getEventGuests, over the remote source's
     * full guest list.
     */
    override fun getAllGuests(): Single<Result<List<GuestEntity>,CustomError>> =
        remoteGuestDS.getAllGuests().map {
            when (it) {
                is Success -> try {
                    Success(it.value.map { it.convert(GuestEntity::class) })
                } catch (e: Exception) {
                    Failure(Unexpected(cause = e))
                }
                is Failure -> it
            }
        }

    override fun createWeddingWebsite(input: WebsiteInfoInput): Single<Result<WeddingWebsiteEntity,CustomError>> =
        try {
            // The catch covers input conversion and building the call. The response conversion
            // runs later inside map, outside this try, so an exception there reaches the
            // subscriber as an error of the Single.
            val convertInput = input.convert(RemoteWebsiteInfoInput::class)
            remoteGuestDS.updateWeddingWebsite(convertInput).map {
                when (it) {
                    is Success -> Success(it.value.convert(WeddingWebsiteEntity::class))
                    is Failure -> it
                }
            }
        }
        catch (e: Exception) {
            // A failed input conversion yields a ready Failure without any remote call.
            Single.just(Failure(Unexpected(cause = e)))
        }

    override fun createInvitationTemplate(input: InvitationTemplateInput): Single<Result<InvitationTemplateEntity,CustomError>> =
        try {
            val convertInput = input.convert(RemoteInvitationTemplateInput::class)
            // Response handling matches createWeddingWebsite: a Success payload is converted and a
            // Failure is passed through.
            remoteGuestDS.createInvitationTemplate(convertInput).map {
                when (it) {
                    is Success -> Success(it.value.convert(InvitationTemplateEntity::class))
                    is Failure -> it
                }
            }
        }
        catch (e: Exception) {
            Single.just(Failure(Unexpected(cause = e)))
        }

    override fun updateInvitationTemplate(templateId: Int, input: InvitationTemplateInput): Single<Result<InvitationTemplateEntity,CustomError>> =
        try {
            val convertInput = input.convert(RemoteInvitationTemplateInput::class)
            // templateId is passed to the remote update unchanged, together with the converted
            // input.
            remoteGuestDS.updateInvitationTemplate(templateId, convertInput).map {
                when (it) {
                    is Success -> Success(it.value.convert(InvitationTemplateEntity::class))
                    is Failure -> it
                }
            }
        }
        catch (e: Exception) {
            Single.just(Failure(Unexpected(cause = e)))
        }

    override fun sendEmailToGuest(
        guestId: Int,
        email: String
    ): Single<Result<Boolean,CustomError>> =
        remoteGuestDS.updateGuestEmail(guestId, email).map {
            // The remote Boolean is wrapped again as it is, and a Failure passes through.
            when (it) {
                is Success -> try {
                    Success(it.value)
                } catch (e: Exception) {
                    Failure(Unexpected(cause = e))
                }
                is Failure -> it
            }
        }

}
