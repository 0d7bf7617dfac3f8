/*
 * Converts an extended filters network response into a FiltersExtendedEntity. mapExtended walks
 * each filter group and copies its type, title and new flag. It hands the group's item list to
 * mapItems, which copies each item and maps selected to isSelected. Tracking info is turned into
 * NativeDataTracking through the Converter interface's convert.
 */
package filters

import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.data.network.models.vendors.FilterExtendedItemData
import net.wellavik.data.network.models.vendors.FiltersExtendedData
import com.bravatec.android.lib.base.interfaces.Converter
import mapper.BaseMapper

/*==========================================================================
  =========================Mapper para la respuesta===============================
  =========================================================================*/
class FiltersExtendedMapper : BaseMapper<FiltersExtendedData, FiltersExtendedEntity>(), Converter {
    override fun toEntity(from: FiltersExtendedData): FiltersExtendedEntity = mapExtended(from)

    /*==========================================================================
      =====================Mapper para los iten del filtro======================
      ========================================================================*/
    fun mapItems(items: List<FilterExtendedItemData>?): List<FilterExtendedItemEntity>? {
        // A null input list gives null rather than an empty list; otherwise the items keep their
        // order.
        return items?.let {
            val newItems = arrayListOf<FilterExtendedItemEntity>()
            items.forEach {
                newItems.add(FilterExtendedItemEntity(it.type, it.title, it.value, it.selected))
            }
            newItems
        }
    }

    fun mapExtended(from: FiltersExtendedData): FiltersExtendedEntity {

        val filters = arrayListOf<FilterExtendedEntity>()

        // Missing results or filters leave this list empty, so the entity's filters are empty but
        // not null.
        from.response.results?.filters?.let {
            it.forEach {
                /*---------------------------------   Crear la lista  --------------------------------*/
                filters.add(FilterExtendedEntity(it.type, it.title, it.isNew, mapItems(it.items)))
            }
        }

        // Tracking info stays null when the response carries none.
        return FiltersExtendedEntity(filters, from.response.trackingInfo?.let {
            convert(it, NativeDataTracking::class)
        })
    }

}
