/*
 * Declares Retrofit 1 endpoints for fetching the default and the user menu and for uploading a
 * file as a multipart part; each result arrives through its Callback rather than a return value.
 */
package net.wellavik.launcher.business;

import net.wellavik.launcher.models.Menu;
import net.wellavik.launcher.commons.legacycode.api.models.Result;
import net.wellavik.launcher.models.UploadResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface WebService {
    /**
     * The query string is fixed in the annotation, so both menu requests always send platform=2
     * and dressSubmenu=1.
     */
    @GET("/auth/appMenuDefault.php?platform=2&dressSubmenu=1")
    void menuDefault(Callback<Result<Menu>> response);

    @GET("/auth/appMenuUser.php?platform=2&dressSubmenu=1")
    void menuUser(Callback<Result<Menu>> response);

    @Multipart
    @POST("/uploaders/appUploader.php")
    void appUploader(@Part("Filedata") TypedFile file,
                     @Part("type") String typeThumb,
                     Callback<UploadResponse> response);
}
