/*
 * Carries the sign-in fields and flattens them into a string map through toFieldMap. Gson accepts
 * each field under its primary or alternate key, but the map always uses the primary names, so a
 * value read from "email" is still sent as "mail".
 */
package net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.inputs

import com.google.gson.annotations.SerializedName

class RemoteSignInInput {
    @field:SerializedName(
        value = "mail",
        alternate = ["email"]
    )
    val mail: String = ""

    @field:SerializedName(value = "password")
    val password: String = ""

    @field:SerializedName(value = "userAgent")
    val userAgent: String = ""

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

    @field:SerializedName(value = "type")
    val type: String = ""

    /**
     * Every one of the six keys is present on each call, even when its value was left empty, so
     * the server receives all of them whichever login path is used.
     */
    fun toFieldMap(): Map<String, String> {
        return mapOf(
            "mail" to mail,
            "password" to password,
            "userAgent" to userAgent,
            "access_token_fb" to access_token_fb,
            "access_token_google" to access_token_google,
            "type" to type,
        )
    }

    /**
     * These values repeat the map keys and the SerializedName primaries, so renaming a key means
     * updating all three places together.
     */
    private companion object Key {
        const val email = "mail"

        const val password = "password"

        const val type = "type"

        const val userAgent = "userAgent"

        const val facebookToken = "access_token_fb"

        const val googleToken = "access_token_google"
    }
}
