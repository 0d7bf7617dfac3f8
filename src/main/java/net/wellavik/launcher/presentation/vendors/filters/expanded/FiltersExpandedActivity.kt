/*
 * Hosts a VendorFiltersExpandedFragment as a screen that is started for a result and reports the
 * user's filter choice back to the caller. The companion's start packs the query, broad-search
 * flag and city into intent extras, and setupFragment reads them back in onCreate to build the
 * fragment. From onStart, the activity observes three events from the fragment's view model and
 * finishes on each: with a filter map, with a single url entry, or with a detail url under its own
 * action. While the view model's city filter is active, a back press resets loading flags instead
 * of closing.
 */
package net.wellavik.launcher.presentation.vendors.filters.expanded

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.gesture.DimenRes
import app.res2.StringIds
import app.res.ViewIds
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setLocale
import net.wellavik.data.network.models.vendors.ProvidersCity

class FiltersExpandedActivity : ActivityHolder() {
    companion object Launcher {
        fun start(
            activity: Activity,
            query: Map<String, Any>?,
            isBroadSearch: String?,
            closeDetail: Boolean,
            city: ProvidersCity?
        ) {
            val intent = Intent(activity, FiltersExpandedActivity::class.java)
            query?.let {
                // The map is copied into a HashMap because intent extras need a Serializable
                // value; a null query adds no extra.
                intent.putExtra("query", HashMap(it))
            }
            intent.putExtra("broad_search", isBroadSearch)
            intent.putExtra("close_detail", closeDetail)
            city?.let {
                intent.putExtra("city", city)
            }
            // The caller matches the returned result by this request code.
            activity.startActivityForResult(intent, 22222)
        }
    }

    /**
     * Assigned in setupFragment during onCreate; the observers and the back-press path all read
     * it, so none may run before onCreate.
     */
    private lateinit var expandedFragment: VendorFiltersExpandedFragment
    private var hasUrl: Boolean = false
    private var isObserving: Boolean = false

    private fun observeExpanded() {
        expandedFragment.viewModel.filtersResult.observe(this) { event ->
            event.handle { finishWithFilters(it) }
        }
        expandedFragment.viewModel.selectedItemName.observe(this) { event ->
            event.handle { finishWithUrl(it) }
        }
        expandedFragment.viewModel.vendorUrl.observe(this) { event ->
            event.handle { finishWithDetail(it) }
        }
    }

    private fun setupFragment() {
        val query = intent.getSerializableExtra("query") as? HashMap<String, String>
        val broadSearch = intent.getStringExtra("broad_search")
        val city = intent.getSerializableExtra("city") as? ProvidersCity
        expandedFragment = VendorFiltersExpandedFragment.newInstance(query, broadSearch, city)
        supportFragmentManager
            .beginTransaction()
            .replace(ViewIds.fragmentContainer, expandedFragment).commit()
        // Records whether the incoming query already held a url, which finishWithFilters uses to
        // treat an empty result as a plain back press.
        hasUrl = query?.containsKey("url") ?: false
    }

    private fun isResultPending(): Boolean {
        // Comparing with true maps a null LiveData value to false.
        return true == expandedFragment.viewModel.cityFilterActive.value
    }

    private fun finishWithFilters(filters: HashMap<String, Any>) {
        hideKeyboard()
        // For example, an empty map with hasUrl set goes through onBackPressed and sets no OK
        // result.
        if (filters.isEmpty() && hasUrl) {
            onBackPressed()
            return
        }
        with(Intent()) {
            putExtra("result", filters)
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    private fun finishWithUrl(url: String) {
        hideKeyboard()
        with(Intent()) {
            putExtra(
                "result",
                hashMapOf("url" to url)
            )
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    private fun finishWithDetail(url: String) {
        hideKeyboard()
        with(Intent()) {
            // The action marks this result as a detail request, apart from results that carry a
            // "result" map.
            setAction("native_detail")
            putExtra("detail", url)
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    override fun attachBaseContext(base: Context) {
        // The locale is applied before super so the activity's resources resolve with it.
        val language = base.getString(StringIds.localeLanguage)
        val country = base.getString(StringIds.localeCountry)
        base.setLocale(language, country)
        super.attachBaseContext(base)
    }

    fun clearFilters(view: View) {
        hideKeyboard()
        with(Intent()) {
            putExtra("result", hashMapOf<String, Any>())
            // Pairs the empty map with a flag, which separates a clear-all from the empty map that
            // finishWithFilters can return.
            putExtra("result_clear_all", true)
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    fun closeFilters(view: View) {
        hideKeyboard()
        // If a result is pending, onBackPressed only resets flags, so the screen stays open with
        // this canceled result already set.
        setResult(Activity.RESULT_CANCELED)
        onBackPressed()
    }

    override fun onBackPressed() {
        if (isResultPending()) {
            expandedFragment.viewModel.resetLoadingFlags()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DimenRes.filtersExpanded)
        setupFragment()
    }

    override fun onStart() {
        super.onStart()
        // The guard keeps repeated onStart calls from registering the same handlers again.
        if (!isObserving) {
            isObserving = true
            observeExpanded()
        }
    }
}
