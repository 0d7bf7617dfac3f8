/*
 * Builds user role entities from a two-role or six-role set, picked by a lazily computed flag,
 * with labels read from string resources.
 */
package userroles

import android.content.Context
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleType
import strings.StringResIds

class UserRolesProviderImpl(
    private val context: Context,
    private val lazyHasRolesPlanningAndGuest: Lazy<Boolean>
) : UserRolesProvider {

    /**
     * Lazy computes the flag once, so the chosen set is fixed, but labels are re-read on every
     * call.
     */
    override operator fun invoke(): List<UserRoleEntity> =
        if (lazyHasRolesPlanningAndGuest.value) {
            // Only bride and guests roles, with their own labels
            mapOf(
                UserRoleType.BRIDE to Pair(StringResIds.role_bride_planning, false),
                UserRoleType.GUESTS to Pair(StringResIds.role_guests_planning, false),
            )
        } else {
            // Bride and groom carry false, the other four true; this Boolean is the entity's third
            // argument.
            mapOf(
                UserRoleType.BRIDE to Pair(StringResIds.role_bride, false),
                UserRoleType.GROOM to Pair(StringResIds.role_groom, false),
                UserRoleType.RELATIVES to Pair(StringResIds.role_relatives, true),
                UserRoleType.GUESTS to Pair(StringResIds.role_guests, true),
                UserRoleType.PROFESSIONALS to Pair(StringResIds.role_professionals, true),
                UserRoleType.PRESS to Pair(StringResIds.role_press, true),
            )
        }.map {
            // mapOf keeps insertion order, so entities come out in the order listed.
            UserRoleEntity(
                it.key.value,
                context.getString(it.value.first),
                it.value.second
            )
        }
}
