/*
 * Shows the website card inside a stub. The content layout is inflated once, when the holder is
 * built. bind stores the card and fills the texts, and the click listeners set up in init read
 * whichever card was bound last. Callbacks stored by the setters are looked up at tap time, so
 * they may be set before or after bind.
 */
package websitecard

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.homescreen.CardState
import app.res.LayoutIds
import app.res.ViewIds
import app.ui.binding3.FrameStubBinding
import website.WebsiteCardData

/**
 * The wedding website card. With no site yet (EMPTY) its button opens the tips on making one; with
 * a site it opens the site, its settings and, for the first template offered, a template change.
 */
class ContentCardHolder(val binding: FrameStubBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A ViewStub can be inflated only once, so this runs once per holder; every findViewById below
     * depends on it having run first.
     */
    private val content: View = binding.stub.apply { layoutResource = LayoutIds.websiteCardContent }.inflate()
    private val title: TextView = content.findViewById(ViewIds.title)
    private val description: TextView = content.findViewById(ViewIds.description)
    private val primaryButton: TextView = content.findViewById(ViewIds.primaryButton)
    private val secondaryButton: TextView = content.findViewById(ViewIds.secondaryButton)
    private val templateLink: TextView = content.findViewById(ViewIds.link)
    private val retryButton: View = content.findViewById(ViewIds.retryButton)

    private var card: WebsiteCardData? = null
    private var onTipsClick: ((String) -> Unit)? = null
    private var onChangeTemplateClick: ((String) -> Unit)? = null
    private var onFillSettingsClick: ((String) -> Unit)? = null
    private var onViewSiteClick: ((String) -> Unit)? = null

    init {
        primaryButton.setOnClickListener {
            // Taps before the first bind, or on a card whose link has no URL, do nothing.
            val card = card ?: return@setOnClickListener
            val url = card.link?.url ?: return@setOnClickListener
            if (card.type == WebsiteCardData.WebsiteResponseType.EMPTY) onTipsClick?.invoke(url) else onViewSiteClick?.invoke(url)
        }
        secondaryButton.setOnClickListener { card?.editLink?.url?.let { onFillSettingsClick?.invoke(it) } }
        templateLink.setOnClickListener {
            card?.items?.firstOrNull()?.link?.url?.let { onChangeTemplateClick?.invoke(it) }
        }
    }

    fun renderState(state: CardState) {
        // Content is hidden only while Loading, and retry shows only on Error; for example, Loaded
        // shows content and hides retry.
        content.isVisible = state !is CardState.Loading
        retryButton.isVisible = state is CardState.Error
    }

    fun setOnRetryClick(action: () -> Unit) {
        retryButton.setOnClickListener { action() }
    }

    fun bind(card: WebsiteCardData) {
        this.card = card
        title.text = card.title
        description.text = card.description
        primaryButton.text = card.link?.title
        secondaryButton.text = card.editLink?.title
        // Visibility follows the URL, not the title, so an edit link with a title but no URL stays
        // hidden.
        secondaryButton.isVisible = card.editLink?.url != null
        // Only the first item is used; a null or empty items list hides the template link.
        val template = card.items?.firstOrNull()?.link
        templateLink.text = template?.title
        templateLink.isVisible = template != null
    }

    fun setOnTipsClick(action: (String) -> Unit) {
        onTipsClick = action
    }

    fun setOnChangeTemplateClick(action: (String) -> Unit) {
        onChangeTemplateClick = action
    }

    fun setOnFillSettingsClick(action: (String) -> Unit) {
        onFillSettingsClick = action
    }

    fun setOnViewSiteClick(action: (String) -> Unit) {
        onViewSiteClick = action
    }
}
