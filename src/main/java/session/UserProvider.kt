package session

import io.reactivex.rxjava3.subjects.Subject
import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity
import net.wellavik.launcher.presentation.screens.providers.favorites.model.FavouriteGroup

/**
 * Gives the user of the current session; the same mutable entity is returned on every call.
 */
interface UserProvider {
    fun getUser(): UserEntity

    /** The user's favourite vendors and their number, as the favourites list last loaded them; the vendors hub follows both. */
    fun favouriteItems(): Lazy<Subject<List<FavouriteGroup.Favourite>>>
    fun favouritesCount(): Lazy<Subject<Int>>
}
