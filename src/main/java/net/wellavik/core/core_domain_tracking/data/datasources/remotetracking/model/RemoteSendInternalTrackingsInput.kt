/*
 * Describes an internal tracking event as Gson-mapped nested classes: one track holding category,
 * action and name, plus an extra-data object and a form-fields object. Each class keeps its JSON
 * key names as constants in a private companion. Each property's SerializedName writes that
 * constant as the key, while its alternate names, usually the camel-case property name, are also
 * accepted when reading. Callers cannot assign any property, so values come from the defaults or
 * from Gson filling the backing fields during deserialization.
 */
package net.wellavik.core.core_domain_tracking.data.datasources.remotetracking.model

import com.google.gson.annotations.SerializedName

class RemoteSendInternalTrackingsInput {
    /**
     * Built eagerly, so a freshly constructed input already holds a track whose strings are all
     * empty.
     */
    val singleTrack = SingleTrack()


    class SingleTrack {
        // Key constants are const, which lets them be used in annotation arguments; those must be
        // compile-time constants.
        private companion object Key {
            const val categoryId = "idCategory"
            const val actionId = "idAction"
            const val name = "name"
        }

        // Written as "idCategory"; on reading, either "idCategory" or "categoryId" fills this
        // property.
        @SerializedName(Key.categoryId, alternate = ["categoryId"])
        val categoryId: String = ""

        @SerializedName(Key.actionId, alternate = ["actionId"])
        val actionId: String = ""

        // No alternate here, so only the "name" key maps to this property.
        @SerializedName(Key.name)
        val name: String = ""

        // Neither extraData nor fields has SerializedName, so Gson uses the property names
        // themselves as keys.
        val extraData = ExtraData()

        val fields = Fields()
    }

    class ExtraData {
        private companion object Key {
            const val pageGuid = "pageGUID"
            const val url = "url"
            const val referrer = "referrer"
            const val insertZone = "zona-insert"
            const val reduced = "reduced"
            const val error = "message"
        }

        /**
         * The wire key "zona-insert" contains a hyphen, which is not valid in a Kotlin identifier,
         * so it lives only in the constant.
         */
        @SerializedName(Key.insertZone, alternate = ["insertZone"])
        val insertZone: String = ""

        @SerializedName(Key.pageGuid, alternate = ["pageGuid"])
        val pageGuid: String = ""

        @SerializedName(Key.url)
        val url: String = ""

        @SerializedName(Key.referrer)
        val referrer: String = ""

        @SerializedName(Key.reduced)
        val reduced: String = ""

        /**
         * The property is named error but is written under the "message" key; an incoming "error"
         * key also lands here.
         */
        @SerializedName(Key.error, alternate = ["error"])
        val error: String = ""
    }

    class Fields {
        private companion object Key {
            const val newsletter = "Boletin"
            const val offers = "Ofertas"
            const val itPageGuid2 = "it-page-guid-2"
            const val countryType = "tipoPais"
            const val hiddenUserDataUrls = "hiddenUserDataUrls"
            const val section = "Section"
            const val sToken = "sToken"
            const val fullName = "NombreCompleto"
            const val email = "Mail"
            const val password = "Password"
            const val province = "Provincia"
            const val townId = "Poblacion"
            const val townText = "txtStrPoblacion"
            const val countryId = "Pais"
            const val weddingDate = "Fecha"
            const val phone = "Telefono"
            const val role = "Rol"
            const val legalTerms = "legalTerms"
        }

        /**
         * Unlike the string fields, this starts as null; the private setter blocks outside
         * assignment.
         */
        @SerializedName(Key.newsletter, alternate = ["newsletter"])
        var newsletter: Int? = null
            private set

        @SerializedName(Key.offers, alternate = ["offers"])
        var offers: Int? = null
            private set

        @SerializedName(Key.itPageGuid2, alternate = ["itPageGuid2"])
        val itPageGuid2: String = ""

        @SerializedName(Key.countryType, alternate = ["countryType"])
        val countryType: String = ""

        /**
         * hiddenUserDataUrls, sToken and legalTerms share their names with the wire keys and have
         * no alternates.
         */
        @SerializedName(Key.hiddenUserDataUrls)
        val hiddenUserDataUrls: String = ""

        @SerializedName(Key.section, alternate = ["section"])
        val section: String = ""

        @SerializedName(Key.sToken)
        val sToken: String = ""

        @SerializedName(Key.fullName, alternate = ["fullName"])
        val fullName: String = ""

        @SerializedName(Key.email, alternate = ["email"])
        val email: String = ""

        @SerializedName(Key.password, alternate = ["password"])
        val password: String = ""

        @SerializedName(Key.province, alternate = ["province"])
        val province: String = ""

        @SerializedName(Key.townId, alternate = ["townId"])
        val townId: String = ""

        @SerializedName(Key.townText, alternate = ["townText"])
        val townText: String = ""

        @SerializedName(Key.countryId, alternate = ["countryId"])
        val countryId: String = ""

        @SerializedName(Key.weddingDate, alternate = ["weddingDate"])
        val weddingDate: String = ""

        @SerializedName(Key.phone, alternate = ["phone"])
        val phone: String = ""

        @SerializedName(Key.role, alternate = ["role"])
        val role: String = ""

        /**
         * Kept as a string, unlike the nullable Int newsletter and offers values.
         */
        @SerializedName(Key.legalTerms)
        val legalTerms: String = ""
    }
}
