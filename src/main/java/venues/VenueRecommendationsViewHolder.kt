/*
 * Holds a recommendations card binding, whose root becomes the row view, and a tracking string.
 */
package venues

import androidx.recyclerview.widget.RecyclerView
import app.binding.VenueRecommendationsCardBinding

class VenueRecommendationsViewHolder(
    val binding: VenueRecommendationsCardBinding,
    val trackingEvent: String
) : RecyclerView.ViewHolder(binding.root)
