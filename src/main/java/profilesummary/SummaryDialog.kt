/*
 * Builds its rows in code: a vertical list of TextViews inside a ScrollView. There is one row per
 * piece of data that is present and one row per action. newInstance stores the data and callbacks
 * in private fields, onCreateView reads them, and addText drops any row whose text is null or
 * empty. An action row runs its callback and then dismisses the dialog.
 */
package profilesummary

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import net.wellavik.launcher.R

/**
 * The couple's profile summary from the home screen: who they are, their guests, city and style,
 * with the actions to edit the profile, add the venue, open or share the profile and open the
 * settings. A profile that is not public is neither opened nor shared from here.
 */
class SummaryDialog : DialogFragment() {

    /**
     * When all of these are null, only the edit, venue and settings rows appear, and tapping one
     * of them just closes the dialog.
     */
    private var userRole: String? = null
    private var userName: String? = null
    private var badgeCount: Int? = null
    private var partnerRole: String? = null
    private var partnerName: String? = null
    private var guestsCount: String? = null
    private var weddingCity: String? = null
    private var weddingStyle: String? = null
    private var profileUrl: String? = null
    private var shareText: String? = null
    private var isProfilePublic: Boolean? = null
    private var onEditProfile: (() -> Unit)? = null
    private var onAddVenue: (() -> Unit)? = null
    private var onOpenProfile: (() -> Unit)? = null
    private var onSettings: (() -> Unit)? = null

    companion object {
        /**
         * Everything is kept in fields, not arguments, so a summary the system recreates is empty.
         */
        fun newInstance(
            userRole: String?,
            userName: String?,
            badgeCount: Int?,
            partnerRole: String?,
            partnerName: String?,
            guestsCount: String?,
            weddingCity: String?,
            weddingStyle: String?,
            profileUrl: String?,
            shareText: String?,
            isProfilePublic: Boolean?,
            onEditProfile: () -> Unit,
            onAddVenue: () -> Unit,
            onOpenProfile: () -> Unit,
            onSettings: () -> Unit,
        ) = SummaryDialog().apply {
            this.userRole = userRole
            this.userName = userName
            this.badgeCount = badgeCount
            this.partnerRole = partnerRole
            this.partnerName = partnerName
            this.guestsCount = guestsCount
            this.weddingCity = weddingCity
            this.weddingStyle = weddingStyle
            this.profileUrl = profileUrl
            this.shareText = shareText
            this.isProfilePublic = isProfilePublic
            this.onEditProfile = onEditProfile
            this.onAddVenue = onAddVenue
            this.onOpenProfile = onOpenProfile
            this.onSettings = onSettings
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // Only the user row shows the badge; the partner row passes null for it.
        list.addText(person(userName, userRole, badgeCount))
        list.addText(person(partnerName, partnerRole, null))
        list.addText(labelled(R.string.home_summary_guests, guestsCount))
        list.addText(labelled(R.string.home_summary_city, weddingCity))
        list.addText(labelled(R.string.home_summary_style, weddingStyle))
        list.addText(getString(R.string.home_summary_edit)) { onEditProfile?.invoke() }
        list.addText(getString(R.string.home_summary_venue)) { onAddVenue?.invoke() }
        // A null flag counts as not public, so both the open row and the share row are left out.
        if (isProfilePublic == true) {
            list.addText(getString(R.string.home_summary_open)) { onOpenProfile?.invoke() }
            // The share row needs a non-empty URL, while the open row does not read profileUrl at
            // all.
            profileUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                list.addText(getString(R.string.home_summary_share)) { share(url) }
            }
        }
        list.addText(getString(R.string.home_summary_settings)) { onSettings?.invoke() }
        // A ScrollView takes a single child, so the whole list goes in as one view.
        return ScrollView(inflater.context).apply { addView(list) }
    }

    /**
     * Returns null when name is null or empty, which drops the role and badge too. Otherwise it
     * joins the parts with spaces: name "A", role "host" and badge 3 give "A (host) 3". An empty
     * role or a badge of 0 is left out, giving "A 3" or "A (host)".
     */
    private fun person(name: String?, role: String?, badge: Int?): String? =
        name?.takeIf { it.isNotEmpty() }?.let {
            listOfNotNull(it, role?.takeIf { r -> r.isNotEmpty() }?.let { r -> "($r)" }, badge?.takeIf { b -> b > 0 }?.toString())
                .joinToString(" ")
        }

    /**
     * A label string "City" and value "Rome" give "City: Rome". A null or empty value gives null,
     * so the row is skipped.
     */
    private fun labelled(label: Int, value: String?): String? =
        value?.takeIf { it.isNotEmpty() }?.let { "${getString(label)}: $it" }

    private fun share(url: String) {
        // shareText goes before the URL when it is set; otherwise the URL is sent alone.
        val text = listOfNotNull(shareText?.takeIf { it.isNotEmpty() }, url).joinToString(" ")
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
                null,
            ),
        )
    }

    /**
     * Adds a row; a row with an action runs it and closes the summary.
     */
    private fun LinearLayout.addText(text: String?, onClick: (() -> Unit)? = null) {
        if (text.isNullOrEmpty()) return
        addView(
            TextView(context).apply {
                this.text = text
                // Converts 16 dp to pixels, for example 32 at a density of 2.0.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                // Rows without an action get no listener, so tapping them neither runs anything
                // nor closes the dialog.
                onClick?.let { click ->
                    setOnClickListener {
                        click()
                        dismiss()
                    }
                }
            },
        )
    }
}
