/*
 * Holds a websites state binding, whose root is the row view, and a tracking string.
 */
package website

import androidx.recyclerview.widget.RecyclerView
import app.binding.WebsitesStateBinding

class WebsitesCardViewHolder(
    val binding: WebsitesStateBinding,
    val trackingEvent: String
) : RecyclerView.ViewHolder(binding.root)
