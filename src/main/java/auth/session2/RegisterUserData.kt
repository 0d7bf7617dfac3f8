/*
 * Holds the fields gathered for registering a user and converts them into a RegisterUserInput.
 */
package auth.session2

import auth.gateway.AuthType
import net.wellavik.core.core_domain_auth.usecases.registeruser.RegisterUserInput
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import java.io.File

/**
 * Private fields such as password, regionId and the social tokens can be read only through
 * toRegisterUserInput.
 */
class RegisterUserData(
    val name: String,
    val email: String,
    private val password: String,
    val date: String,
    val countryId: String,
    val townId: String,
    private val regionId: String,
    val role: UserRoleEntity?,
    private val customerId: String,
    val type: AuthType,
    private val avatar: File? = null,
    val phone: String? = null,
    private val facebookId: String? = null,
    private val facebookToken: String? = null,
    private val googleToken: String? = null,
    val newsletterChecked: Boolean,
    val legalTermsChecked: Boolean,
    private val insertZone: String? = null,
    private val originZone: String? = null,
    private val reduced: String? = null
) {

    /**
     * A null role or a null userAgent becomes an empty string, while the other optional fields
     * pass through as null. newsletterChecked is sent as bulletin, and the AuthType is reduced to
     * its type value.
     */
    fun toRegisterUserInput(userAgent: String?): RegisterUserInput {
        return RegisterUserInput(
            name = name,
            email = email,
            password = password,
            date = date,
            countryId = countryId,
            townId = townId,
            regionId = regionId,
            role = role?.id ?: "",
            facebookId = facebookId,
            userAgent = userAgent ?: "",
            bulletin = newsletterChecked,
            customerId = customerId,
            facebookToken = facebookToken,
            googleToken = googleToken,
            type = type.type,
            phone = phone,
            insertZone = insertZone,
            originZone = originZone,
            reduced = reduced
        )
    }
}
