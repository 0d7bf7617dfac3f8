/*
 * Holds the loading-card binding; its root is the item view.
 */
package realwedding

import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingCardBinding

class RealWeddingViewHolder(val binding: LoadingCardBinding) : RecyclerView.ViewHolder(binding.root)
