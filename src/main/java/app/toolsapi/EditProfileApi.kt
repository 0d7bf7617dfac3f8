package app.toolsapi

import net.wellavik.data.network.models.homescreen.ProfileData
import net.wellavik.data.network.models.homescreen.UpdateAvatarImageData
import net.wellavik.data.network.models.homescreen.UpdateCoverImageData
import net.wellavik.data.network.models.homescreen.UpdateProfileData
import xo.t_2
import yo0.c0_2
import yo0.y_2

interface EditProfileApi {

    @sv0.f_2("tools/editFront")
    fun fetchProfile(): t_2<ProfileData>

    /**
     * Form-encoded body; each map entry is sent as one field.
     */
    @sv0.n_2("tools/editFront")
    @sv0.e_2
    fun updateProfile(@sv0.d_2 body: MutableMap<String, Any>): t_2<UpdateProfileData>

    /**
     * Multipart upload; the file part carries its own name, role is a named part.
     */
    @sv0.o_2("tools/main/upload/avatar")
    @sv0.l_2
    fun uploadAvatar(
        @sv0.q_2 file: y_2.c_2,
        @sv0.q_2("role") role: c0_2
    ): t_2<UpdateAvatarImageData>

    /**
     * Multipart upload with only the file part.
     */
    @sv0.o_2("tools/main/upload/background")
    @sv0.l_2
    fun uploadCover(
        @sv0.q_2 file: y_2.c_2
    ): t_2<UpdateCoverImageData>
}
