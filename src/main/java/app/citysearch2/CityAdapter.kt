/*
 * Displays a list of cities in a RecyclerView. replace swaps in a whole new list and redraws it.
 * onBindViewHolder gives each row its city and a divider flag. A row click hands its city to
 * onItemClick. The inflater is taken from the first parent's context and reused for every later
 * row.
 */
package app.citysearch2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.citysearch2.databinding.ItemCityBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.planner.features.city_search.models.City

class CityAdapter(private val cities: MutableList<City> = mutableListOf()) :
    RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    lateinit var layoutInflater: LayoutInflater
    var onItemClick: ((City) -> Unit)? = null

    override fun getItemCount() = cities.size

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.bind(
            city = cities[position],
            showDivider = position < cities.size - 1,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = ItemCityBinding.inflate(layoutInflater, parent, false)
        return CityViewHolder(binding)
    }

    fun replace(items: List<City>) = with(cities) {
        clear()
        addAll(items)
        // Old and new contents are never compared, so every visible row is rebound.
        notifyDataSetChanged()
    }

    inner class CityViewHolder(
        private val binding: ItemCityBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(city: City, showDivider: Boolean) = with(binding) {
            description.text = city.desc
            regionDescription.text = city.regionDesc
            divider.visibleOrGone(showDivider)

            // onItemClick is read when the click happens, so a callback set after binding still
            // takes effect.
            root.setSafeOnClickListener {
                onItemClick?.invoke(city)
            }
        }
    }
}
