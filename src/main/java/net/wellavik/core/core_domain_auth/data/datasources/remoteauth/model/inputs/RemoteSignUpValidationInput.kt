/*
 * Holds sign-up validation fields under the server's wire names, which Gson fills from JSON and
 * toFieldMap turns into a flat key-value map. Every property name of SignUpValidationInput is
 * accepted on read, either as the primary serialized name or as an alternate, so JSON written with
 * domain names still lands in these fields. Any field missing from the JSON keeps its empty-string
 * or false default.
 */
package net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs

import com.google.gson.annotations.SerializedName

class RemoteSignUpValidationInput {
    private companion object Key {
        @Deprecated("use name instead")
        const val name = "name"

        @Deprecated("use email instead")
        const val email = "mail"

        @Deprecated("use password instead")
        const val password = "password"

        @Deprecated("use date instead")
        const val date = "date"

        @Deprecated("use countryId instead")
        const val countryId = "idPais"

        @Deprecated("use townId instead")
        const val townId = "idPoblacion"

        @Deprecated("use regionId instead")
        const val regionId = "idProvincia"

        @Deprecated("use role instead")
        const val role = "role"

        @Deprecated("use type instead")
        const val type = "type"

        @Deprecated("use avatar instead")
        const val avatar = "avatar"

        @Deprecated("use bulletin instead")
        const val bulletin = "boletin"

        @Deprecated("use customerId instead")
        const val customerId = "id_custom_user"

        @Deprecated("use facebookId instead")
        const val facebookId = "fcb_id"

        @Deprecated("use userAgent instead")
        const val userAgent = "userAgent"

        @Deprecated("use facebookToken instead")
        const val facebookToken = "access_token_fb"

        @Deprecated("use googleToken instead")
        const val googleToken = "access_token_google"

        @Deprecated("use phone instead")
        const val phone = "phone"
    }

    /** Params */
    @SerializedName("name")
    val name: String = ""

    /**
     * Gson reads either "mail" or "email" but always writes "mail". The other annotations with
     * alternates below follow the same pattern, so the domain name is only ever an input key.
     */
    @SerializedName(value = "mail", alternate = ["email"])
    val mail: String = ""

    @SerializedName("password")
    val password: String = ""

    @SerializedName("date")
    val date: String = ""

    @SerializedName(value = "idPais", alternate = ["countryId"])
    val idPais: String = ""

    @SerializedName(value = "idPoblacion", alternate = ["townId"])
    val idPoblacion: String = ""

    @SerializedName(value = "idProvincia", alternate = ["regionId"])
    val idProvincia: String = ""

    @SerializedName("role")
    val role: String = ""

    @SerializedName(value = "fcb_id", alternate = ["facebookId"])
    val fcb_id: String = ""

    /**
     * Declared var with a private setter, so callers can read it but not change it. Gson assigns
     * the field directly, not through the setter.
     */
    @SerializedName(value = "boletin", alternate = ["bulletin"])
    var boletin: Boolean = false
        private set

    @SerializedName(value = "userAgent")
    val userAgent: String = ""

    @SerializedName(value = "phone")
    val phone: String = ""

    /**
     * Each key repeats a field's primary serialized name, so the map matches what Gson would
     * write. The value type is Any because boletin stays a Boolean. Unset fields appear with their
     * defaults, for example "phone" to "".
     */
    fun toFieldMap(): Map<String, Any> {
        return mapOf(
            "name" to name,
            "mail" to mail,
            "password" to password,
            "date" to date,
            "idPais" to idPais,
            "idPoblacion" to idPoblacion,
            "idProvincia" to idProvincia,
            "role" to role,
            "fcb_id" to fcb_id,
            "boletin" to boletin,
            "userAgent" to userAgent,
            "phone" to phone
        )
    }
}
