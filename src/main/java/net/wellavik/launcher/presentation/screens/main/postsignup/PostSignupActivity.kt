/*
 * Shows a post-signup onboarding layer built from a PostSignupConfig passed in the intent extras.
 * onCreate maps the config into a PostSignupLayer with fixed analytics tracking and stores it in
 * postSignupContent. Only then does it bind the views, because every bind step reads that field.
 * Tapping a link tracks the click and finishes with RESULT_OK and the chosen URL under "itemUrl".
 * The close button and back both track a close and finish without setting a result.
 */
package net.wellavik.launcher.presentation.screens.main.postsignup

import adapters.PostSignupAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.resources.LinkType
import org.koin.android.ext.android.inject
import postsignup.PostSignupConfig
import postsignup.PostSignupItem
import postsignup.PostSignupLayer
import viewbinding.PostSignupBinding

class PostSignupActivity : AppCompatActivity() {

    private val analyticsUtils: AnalyticsUtils by inject()
    private lateinit var viewBinding: PostSignupBinding
    private var isRetina: Boolean = false
    /**
     * Stays null when the intent has no extras or when the config extra is missing or of another
     * type. The title is then null, and the subtitle and links list are hidden.
     */
    private var postSignupContent: PostSignupLayer? = null

    /**
     * Copies the config's texts and URLs into a layer with exactly three items, in the order
     * vendors, website, invitations. Each item gets its LinkType image and a fixed click tracking
     * label, and the close action gets its own label.
     */
    private fun mapToContent(config: PostSignupConfig): PostSignupLayer =
        PostSignupLayer(
            title = config.layerTitle,
            subtitle = config.layerSubtitle,
            action = config.layerAction,
            closeTracking = PostSignupLayer.GaTracking(
                category = "PlanningToolsAuthed",
                action = "a-click",
                label = "d-mobile_app+s-user_onboarding+o-step1+i-close+native"
            ),
            items = listOf(
                PostSignupLayer.LayerItem(
                    title = config.itemVendorsTitle,
                    subtitle = config.itemVendorsSubtitle,
                    url = config.itemVendorsAction,
                    image = LinkType.vendors,
                    clickTracking = PostSignupLayer.GaTracking(
                        category = "PlanningToolsAuthed",
                        action = "a-click",
                        label = "d-mobile_app+s-user_onboarding+o-step1+dt-vendors+native"
                    )
                ),
                PostSignupLayer.LayerItem(
                    title = config.itemWebsiteTitle,
                    subtitle = config.itemWebsiteSubtitle,
                    url = config.itemWebsiteAction,
                    image = LinkType.website,
                    clickTracking = PostSignupLayer.GaTracking(
                        category = "PlanningToolsAuthed",
                        action = "a-click",
                        label = "d-mobile_app+s-user_onboarding+o-step1+dt-wws+native"
                    )
                ),
                PostSignupLayer.LayerItem(
                    title = config.itemInvitationsTitle,
                    subtitle = config.itemInvitationsSubtitle,
                    url = config.itemInvitationsAction,
                    image = LinkType.invitations,
                    clickTracking = PostSignupLayer.GaTracking(
                        category = "PlanningToolsAuthed",
                        action = "a-click",
                        label = "d-mobile_app+s-user_onboarding+o-step1+dt-wedding_paper+native"
                    )
                )
            )
        )

    private fun bindViews(binding: PostSignupBinding) {
        with(binding) {
            setupCloseButton(closeLayer)
            titleView.text = postSignupContent?.title
            bindSubtitle(layerSubtitle)
            setupLinks(linksList)
        }
    }

    /**
     * The subtitle is shown only when it is non-null and non-empty; a null or empty subtitle hides
     * the view with gone.
     */
    private fun bindSubtitle(subtitleView: TextView) {
        postSignupContent?.subtitle?.takeIf { it.isNotEmpty() }
            ?.let {
                subtitleView.visible()
                subtitleView.text = postSignupContent?.subtitle
            }
            ?: subtitleView.gone()
    }

    /**
     * A null or empty item list hides the RecyclerView. Otherwise the list gets a vertical
     * LinearLayoutManager and an adapter over PostSignupItem copies of the layer items.
     */
    private fun setupLinks(linksList: RecyclerView) {
        postSignupContent?.items?.takeIf { it.isNotEmpty() }?.let { linkItems ->
            linksList.visible()
            with(linksList) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(
                    linksList.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                // On a link click, tracking is sent only if the item has tracking that builds a
                // script. The URL is then returned to the caller as the "itemUrl" extra with
                // RESULT_OK before the activity finishes.
                adapter = PostSignupAdapter(
                    items = linkItems.map {
                        PostSignupItem(
                            title = it.title,
                            subtitle = it.subtitle,
                            url = it.url,
                            image = it.image,
                            clickTracking = it.clickTracking
                        )
                    },
                    onLinkClick = { url, tracking ->
                        tracking?.buildScript()?.let {
                            analyticsUtils.trackInWebView(it)
                        }
                        val intent = Intent().apply { putExtra("itemUrl", url) }
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                )
            }
        } ?: linksList.gone()
    }

    /**
     * Closing sets no result, so the calling activity receives RESULT_CANCELED.
     */
    private fun setupCloseButton(closeLayer: ImageView) {
        closeLayer.setSafeOnClickListener {
            trackClose()
            finish()
        }
    }

    /**
     * Sends nothing when the content, its close tracking or the built script is null.
     */
    private fun trackClose() {
        postSignupContent?.closeTracking?.buildScript()?.let {
            analyticsUtils.trackInWebView(it)
        }
    }

    /**
     * Tracks the close first, so leaving with back is counted the same as the close button.
     */
    override fun onBackPressed() {
        trackClose()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = PostSignupBinding.inflate(layoutInflater).also { setContentView(it.root) }
        intent.extras?.let {
            isRetina = it.getBoolean("isRetina")
            // The safe cast turns an extra of the wrong type into null rather than a
            // ClassCastException.
            postSignupContent = (it.getSerializable("postSignupConfig") as? PostSignupConfig)?.let { config ->
                mapToContent(config)
            }
        }
        bindViews(viewBinding)
    }
}
