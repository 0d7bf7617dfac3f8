package realwedding

import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingCardBinding

class GarviToViewHolder(val binding: LoadingCardBinding) : RecyclerView.ViewHolder(binding.root)
