package app.citysearch2.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import net.wellavik.launcher.R

/**
 * One city of the city search: its name, its region and the divider below it.
 */
class ItemCityBinding(
    private val rootView: View,
    val description: TextView,
    val regionDescription: TextView,
    val divider: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCityBinding {
            val root = inflater.inflate(R.layout.vendors_item_city, parent, false)
            if (attachToParent) parent?.addView(root)
            return ItemCityBinding(
                root,
                root.findViewById(R.id.vendors_city_description),
                root.findViewById(R.id.vendors_city_region),
                root.findViewById(R.id.vendors_city_divider)
            )
        }
    }
}
