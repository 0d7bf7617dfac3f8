/*
 * Feeds provider search suggestions into a list or drop-down: setSuggestions replaces the backing
 * list, resizes the drop-down through the renderer and notifies, then getView builds each row from
 * that list. Rows show the display text and a counter reformatted for the app's locale, in a
 * vendor or default font chosen by suggestion type. Row clicks hand the suggestion to the
 * presenter, and touches hide the keyboard of the presenter's activity.
 */
package providers.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.removeDecimals
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import providers.ui.ProvidersSearchView
import java.util.Locale
import localization.AppStrings
import resources.DimenRes
import app.res.LayoutIds
import resources.FontRes
import resources.ResourceIds

class SuggestAdapter(val presenter: ProvidersSearchView?,
                        val itemRenderer: CategoriesItemRenderer,
                        context: Context): ArrayAdapter<Provider.Suggest>(context, 0) {
    /**
     * Backing data for count, getItem and getView; the items handed to ArrayAdapter's constructor
     * are not used.
     */
    val suggestions : MutableList<Provider.Suggest> = mutableListOf()

    override fun getItem(position: Int): Provider.Suggest? {
        // count is suggestions.size, so an empty list gives the range 0..-1 and every position
        // returns null rather than throwing.
        if (position in 0..count - 1) { return suggestions[position] }
        return null
    }

    override fun getCount(): Int {
        return suggestions.size
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        var convertView = convertView
        // Reuses a recycled row when offered; attachToRoot is false because the adapter returns
        // the view and the list attaches it.
        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            convertView = inflater.inflate(LayoutIds.item_suggest, parent, false)
        }

        // setup
        val suggest = suggestions[position]
        val tvResult = convertView!!.findViewById<TextView>(ResourceIds.tv_result)
        val tvCount = convertView.findViewById<TextView>(ResourceIds.tv_count)
        bind(suggest, tvResult, tvCount)

        // Listeners are reset on every call so a recycled row acts on its current suggestion; a
        // throw from showSuggestion is printed instead of escaping the click.
        convertView.setOnClickListener {
            try {
                presenter?.showSuggestion(suggest)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        // Returning true consumes long presses, so nothing further handles them.
        convertView.setOnLongClickListener { true }
        convertView.setOnTouchListener { _, _ ->
            presenter?.getActivity()?.hideKeyboard()
            // Returning false leaves the touch unconsumed, so the click listener above still
            // fires.
            false
        }

        return convertView
    }

    fun bind(providerSuggest: Provider.Suggest?, tvResult: TextView, tvCount: TextView) {
        bindViews(providerSuggest, tvResult, tvCount)
    }

    fun bindViews(providerSuggest: Provider.Suggest?,
                          tvResult: TextView, tvCount: TextView) {
        tvResult.text =
                if (providerSuggest == null) "" else providerSuggest.display ?: ""
        // Cleared first so a recycled row keeps no stale count when the suggestion is null.
        tvCount.text = ""
        providerSuggest?.let { provider ->
            var counter = provider.counter
            // A null or empty counter shows as an empty string.
            if (!counter.isNullOrEmpty()) {
                val language= context.resources.getString(AppStrings.localeLanguage)
                val country= context.resources.getString(AppStrings.localeCountry)
                val locale= Locale(language, country)
                counter = counter.removeDecimals(locale)
            } else {
                counter = ""
            }
            tvCount.text = counter
            // Type is compared to the VENDOR value ignoring case; typeface is left unchanged when
            // the suggestion is null.
            tvResult.typeface =
                if (provider.type.equals(Provider.Suggest.Type.VENDOR.value, true)) ResourcesCompat.getFont(context, FontRes.vendorFont)
                else ResourcesCompat.getFont(context, FontRes.defaultFont)
        }
    }

    /**
     * A null list simply empties the suggestions, giving a height of 0.
     */
    fun setSuggestions(providerSuggest: List<Provider.Suggest>?) {
        suggestions.clear()
        providerSuggest?.let {suggestions.addAll(it)}
        // Despite the name this is a height: e.g. 3 suggestions times a 48px item dimension gives
        // 144, truncated by toInt below.
        val width = count * context.resources.getDimension(
            DimenRes.suggest_item_height
        )
        itemRenderer.updateDropDownHeight(width.toInt())
        // Runs after the resize so the list redraws with the new rows.
        notifyDataSetChanged()
    }
}
