/*
 * Loads the favourites group through the fetcher and turns it into the rows and calls that the
 * fragment needs. showEmpty, also reached through reload, shows the loading view, subscribes on
 * the fetcher's stream and routes Success to handleResponse and Failure to handleError. A valid
 * response is rebuilt into a list with a header first and a footer last, published to the user
 * provider streams, and followed by a refresh of the view. Every subscription goes into
 * disposables, so onCleared cancels any fetch still running.
 */
package favourites.presentation

import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.screens.NativeChatTracker
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import net.wellavik.planner.ui.views.connectionerror.ErrorStateAction
import favourites.FavouritesFetcher
import java.util.concurrent.CopyOnWriteArrayList
import net.wellavik.launcher.models.Link
import net.wellavik.launcher.presentation.screens.providers.favorites.model.FavouriteGroup
import net.wellavik.launcher.presentation.screens.providers.favorites.model.FavouriteGroup.Favourite
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import providers.ui.FavouritesView
import providers.ui.ProviderContentView
import session.UserProvider

class FavouritesPresenter(
    private val view: ProviderContentView?,
    analyticsUtils: AnalyticsUtils
) : NativeChatTracker(analyticsUtils), FavouritesView, ErrorStateAction, KoinComponent, RxSubscriber by RxSubscriberImpl() {

    val favouritesUseCase: FavouritesFetcher by inject()
    /**
     * Null until the first valid response, so getCount is 0 before then; setItems replaces the
     * whole list rather than editing it.
     */
    private var items: CopyOnWriteArrayList<Favourite>? = null

    private val networkManager: NetworkManager by inject()
    private val userProvider: UserProvider by inject()

    /**
     * A reload simply runs the same fetch again.
     */
    override fun reload() {
        showEmpty()
    }

    override fun showEmpty() {
        view?.showRetry()
        val disposable = favouritesUseCase.fetch(FavouriteGroup::class)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe { result ->
                when (result) {
                    is Success -> handleResponse(result.value)
                    is Failure -> handleError(result.error as Throwable?)
                }
            }
        // Kept so that onCleared can dispose the fetch.
        disposables.add(disposable)
    }

    fun handleError(throwable: Throwable?) {
        throwable?.printStackTrace()
        // A null throwable counts as no internet problem, and so does any error the network
        // manager does not classify as a connection error.
        val noInternet = throwable?.let(networkManager::isConnectionException) ?: false
        // For a null throwable, an empty message is passed.
        val message = ErrorTrackingFormatter().formatNativeErrorMessage(!noInternet, "FavouritesPresenter", if (throwable != null) throwable.message else "")
        notifyError(noInternet, message)
    }

    fun handleResponse(listResponse: FavouriteGroup) {
        if (listResponse.isValidResponse) {
            view?.showContent()
            setItems(
                listResponse.sectionTitle,
                listResponse.totalItems,
                listResponse.button,
                listResponse.items ?: emptyList()
            )
            // The raw items, without the header and footer, are pushed, and an empty list is
            // pushed when there are none.
            userProvider.favouriteItems().value.onNext(listResponse.items ?: emptyList())
            // The count prefers totalItems, then the item list size, then 0; for example, a null
            // totalItems with 3 items pushes 3.
            userProvider.favouritesCount().value.onNext(listResponse.totalItems ?: listResponse.items?.size ?: 0)
        } else {
            // An invalid response is reported as a general error, never as no internet.
            notifyError(false, "Error: IsValidResponse: ${listResponse.isValidResponse}")
        }
    }

    private fun notifyError(noInternet: Boolean, message: String) {
        view?.showNoInternet(noInternet, message)
        // showNoInternet runs before hideError.
        view?.hideError()
    }

    override fun openUrl(url: String?) {
        view?.openUrl(url)
    }

    override fun onCleared() {
        clearSubscriptions()
    }

    fun setItems(title: String?, number: Int?, button: Link?, items: List<Favourite>) {
        // With 3 items the list holds 5 entries: the header at 0, the items at 1 to 3 and the
        // footer at 4; with no items it holds only the header and footer.
        this.items = CopyOnWriteArrayList()
        val header = Favourite(sectionTitle = title, sectionNumber = number)
        this.items?.add(header)
        items.takeIf(List<Favourite>::isNotEmpty)?.let { this.items?.addAll(it) }
        val footer = Favourite(buttonTitle = button?.title, buttonUrl = button?.url)
        this.items?.add(footer)

        // refresh must follow the list rebuild, because it reads getCount for the decoration and
        // the span sizes.
        view?.showError()
        view?.refresh()
        view?.hideError()
    }

    override fun getFavourite(position: Int): Favourite? {
        if (position < 0) return null
        // Any position at or past the size, like a negative one, gives null instead of throwing.
        return items?.let { if (position <= it.size - 1) it[position] else null }
    }

    override fun getCount(): Int = items?.size ?: 0
}
