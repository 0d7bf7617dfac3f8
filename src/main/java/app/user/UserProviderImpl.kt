package app.user

import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import net.wellavik.launcher.presentation.screens.providers.favorites.model.FavouriteGroup
import session.UserProvider

/**
 * Keeps the session user in memory; it starts signed out and is filled from the auth cookies.
 */
class UserProviderImpl : UserProvider {

    private val user = UserEntity()

    override fun getUser(): UserEntity = user

    private val favouriteItems: Lazy<Subject<List<FavouriteGroup.Favourite>>> = lazy { BehaviorSubject.create() }
    private val favouritesCount: Lazy<Subject<Int>> = lazy { BehaviorSubject.create() }

    override fun favouriteItems() = favouriteItems

    override fun favouritesCount() = favouritesCount
}
