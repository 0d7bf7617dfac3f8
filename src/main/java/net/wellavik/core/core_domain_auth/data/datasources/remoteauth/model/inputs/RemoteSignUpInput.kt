/*
 * Collects sign-up data that Gson reads through each field's primary or alternate key, and turns
 * it into a map of request bodies through toPartMap. The map is rebuilt on every read of that
 * property and keyed only by primary names, so a value that arrived as "email" goes out as "mail".
 * Four fields have private setters: budget, guests, boletin and avatar. The rest are read-only and
 * initialised to fixed defaults.
 */
package net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs

import com.google.gson.annotations.SerializedName
import com.bravatec.android.lib.http_client.interfaces.RequestBodyManager
import java.io.File
import okhttp3.RequestBody

/**
 * Request body parts for sign up.
 */
class RemoteSignUpInput : RequestBodyManager {
    @field:SerializedName(
        value = "name",
    )
    /**
     * String fields start as empty strings, which stay in place when the JSON lacks the key and
     * are then sent as empty parts by toPartMap.
     */
    val name: String = ""

    @field:SerializedName(
        value = "coupleName",
        alternate = ["partnerName"]
    )
    val coupleName: String = ""

    @field:SerializedName(
        value = "mail",
        alternate = ["email"]
    )
    val mail: String = ""

    @field:SerializedName(
        value = "password"
    )
    val password: String = ""

    @field:SerializedName(
        value = "date"
    )
    val date: String = ""

    @field:SerializedName(
        value = "idPais",
        alternate = ["countryId"]
    )
    val idPais: String = ""

    @field:SerializedName(
        value = "idPoblacion",
        alternate = ["townId"]
    )
    val idPoblacion: String = ""

    @field:SerializedName(
        value = "idProvincia",
        alternate = ["regionId"]
    )
    val idProvincia: String = ""

    @field:SerializedName(
        value = "budget"
    )
    /**
     * Null when no budget was given. toPartMap turns 15000 into "15000" and null into an empty
     * part, so the key is never dropped.
     */
    var budget: Int? = null
        private set

    @field:SerializedName(
        value = "guests",
        alternate = ["guestCount"]
    )
    /**
     * Handled like budget: 120 guests go out as "120", and null goes out as an empty part.
     */
    var guests: Int? = null
        private set

    @field:SerializedName(
        value = "role"
    )
    val role: String = ""

    @field:SerializedName(
        value = "fcb_id",
        alternate = ["facebookId"]
    )
    val fcb_id: String = ""

    @field:SerializedName(
        value = "userAgent"
    )
    val userAgent: String = ""

    @field:SerializedName(
        value = "boletin",
        alternate = ["bulletin"]
    )
    /**
     * Outside code cannot assign this, so it stays false unless Gson writes the field reflectively
     * or code inside this class sets it.
     */
    var boletin: Boolean = false
        private set

    @field:SerializedName(
        value = "id_custom_user",
        alternate = ["customerId"]
    )
    val id_custom_user: String = ""

    @field:SerializedName(
        value = "avatar"
    )
    /**
     * This is the only field with no entry in toPartMap, so a file held here is not among the
     * parts that map produces.
     */
    var avatar: File? = null
        private set

    @field:SerializedName(
        value = "access_token_fb",
        alternate = ["facebookToken"]
    )
    val access_token_fb: String = ""

    @field:SerializedName(
        value = "access_token_google",
        alternate = ["googleToken"]
    )
    val access_token_google: String = ""

    @field:SerializedName(
        value = "type"
    )
    val type: String = ""

    @field:SerializedName(
        value = "phone"
    )
    val phone: String = ""

    @field:SerializedName(
        value = "insertZone"
    )
    val insertZone: String = ""

    @field:SerializedName(
        value = "originZone"
    )
    val originZone: String = ""
    @field:SerializedName(
        value = "reduced"
    )
    val reduced: String = ""
    @field:SerializedName(
        value = "usp"
    )
    /**
     * Defaults to "1" rather than empty, so every part map carries usp as "1" unless Gson read a
     * different value.
     */
    val useSecurePassword: String = "1"

    /**
     * Builds a fresh map of 23 parts on each access and passes every value through toRequestBody.
     * Nullable numbers become text or an empty string first, and boletin is converted from its
     * Boolean.
     */
    val toPartMap: Map<String, RequestBody>
        get() =
        mapOf(
            "name" to name.toRequestBody,
            "coupleName" to coupleName.toRequestBody,
            "mail" to mail.toRequestBody,
            "password" to password.toRequestBody,
            "date" to date.toRequestBody,
            "idPais" to idPais.toRequestBody,
            "idPoblacion" to idPoblacion.toRequestBody,
            "idProvincia" to idProvincia.toRequestBody,
            "budget" to (budget?.toString() ?: "").toRequestBody,
            "guests" to (guests?.toString() ?: "").toRequestBody,
            "role" to role.toRequestBody,
            "fcb_id" to fcb_id.toRequestBody,
            "userAgent" to userAgent.toRequestBody,
            "boletin" to boletin.toRequestBody,
            "id_custom_user" to id_custom_user.toRequestBody,
            "access_token_fb" to access_token_fb.toRequestBody,
            "access_token_google" to access_token_google.toRequestBody,
            "type" to type.toRequestBody,
            "phone" to phone.toRequestBody,
            "insertZone" to insertZone.toRequestBody,
            "originZone" to originZone.toRequestBody,
            "reduced" to reduced.toRequestBody,
            "usp" to useSecurePassword.toRequestBody,
        )

    /**
     * These private constants mirror the wire names, including avatar, which toPartMap leaves out.
     * Renaming a key means changing the annotation, the map literal and this entry together.
     */
    private companion object Key {
        const val name = "name"

        const val coupleName = "coupleName"

        const val email = "mail"

        const val password = "password"

        const val date = "date"

        const val countryId = "idPais"

        const val townId = "idPoblacion"

        const val regionId = "idProvincia"

        const val budget = "budget"

        const val guests = "guests"

        const val role = "role"

        const val facebookId = "fcb_id"

        const val userAgent = "userAgent"

        const val bulletin = "boletin"

        const val customerId = "id_custom_user"

        const val avatar = "avatar"

        const val facebookToken = "access_token_fb"

        const val googleToken = "access_token_google"

        const val type = "type"

        const val phone = "phone"

        const val insertZone = "insertZone"

        const val originZone = "originZone"

        const val reduced = "reduced"

        const val useSecurePassword = "usp"
    }
}
