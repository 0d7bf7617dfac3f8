package app.registry

import app.registry.model.RegistryItem
import app.registry.model.RegistryItemFactory
import app.toolsapi.RegistryApi
import net.wellavik.data.network.models.homescreen.RegistryData
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class RegistrySourceImpl constructor(private val service: RegistryApi) : RegistrySource {

    /**
     * Builds the item stream from the registry service, turning each RegistryData into one
     * RegistryItem.
     */
    override fun items(): Single<RegistryItem> {
        return service.registry
                .subscribeOn(Schedulers.io())
                .map(RegistryDataMapper::invoke)

    }

    /**
     * A single stateless object serves every mapping call; the actual conversion lives in
     * RegistryItemFactory.
     */
    private object RegistryDataMapper : Function1<RegistryData, RegistryItem> {
        override fun invoke(data: RegistryData): RegistryItem =
                RegistryItemFactory.create(data)

    }
}
