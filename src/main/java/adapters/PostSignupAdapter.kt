/*
 * RecyclerView inflates one post_signup_item row per link through onCreateViewHolder, and
 * onBindViewHolder hands the item at each position to its holder, which fills the row and sets its
 * click. The list is read as given, and nothing here notifies the adapter of changes.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import net.wellavik.launcher.R
import postsignup.PostSignupItem
import postsignup.PostSignupLayer

/**
 * The post-signup layer's links: image, title and subtitle; a tap hands the link's url and its
 * click tracking to onLinkClick.
 */
class PostSignupAdapter(
    private val items: List<PostSignupItem>,
    private val onLinkClick: (url: String?, tracking: PostSignupLayer.GaTracking?) -> Unit
) : RecyclerView.Adapter<PostSignupAdapter.LinkViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * attachToRoot is false because RecyclerView adds the row itself; the parent is passed only so
     * the row's layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LinkViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.post_signup_item, parent, false)
    )

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) = holder.bind(items[position])

    inner class LinkViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: PostSignupItem) = with(itemView) {
            findViewById<TextView>(R.id.linkTitle).text = item.title
            findViewById<TextView>(R.id.linkSubtitle).text = item.subtitle
            item.image?.let { findViewById<ImageView>(R.id.linkImage).setImageResource(it) }
            // The listener captures this bind's item, so a rebound row reports its new link.
            setSafeOnClickListener { onLinkClick(item.url, item.clickTracking) }
        }
    }
}
