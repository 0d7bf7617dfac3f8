/*
 * Declares two Retrofit 1 endpoints. Neither returns a value: each hands its parsed reply to the
 * passed Callback. The menu reply is read as a Result envelope wrapping a Menu, and the upload
 * reply as a bare UploadResponse.
 */
package net.wellavik.framework.network

import net.wellavik.launcher.commons.legacycode.api.models.Menu
import net.wellavik.launcher.commons.legacycode.api.models.Result
import net.wellavik.launcher.commons.legacycode.api.models.UploadResponse
import retrofit.Callback
import retrofit.http.GET
import retrofit.http.Multipart
import retrofit.http.POST
import retrofit.http.Part
import retrofit.mime.TypedFile

interface WebService {

    /**
     * The query string is part of the fixed path, so every call sends the same platform and
     * submenu values.
     */
    @GET("/auth/appMenuUser.php?platform=2&dressSubmenu=1")
    fun menuUser(callback: Callback<Result<Menu>>)

    /**
     * Multipart body: the file goes in the part named Filedata, with type and id sent as separate
     * text parts.
     */
    @Multipart
    @POST("/uploaders/appUploader.php")
    fun appUploader(@Part("Filedata") file: TypedFile, @Part("type") type: String, @Part("id") id: String, callback: Callback<UploadResponse>)
}
