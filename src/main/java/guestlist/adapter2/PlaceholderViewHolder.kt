/*
 * Holder for cards of events without an id; the adapter binds no data to it.
 */
package guestlist.adapter2

import androidx.recyclerview.widget.RecyclerView

import app.binding4.CardImageBinding

class PlaceholderViewHolder(viewBinding: CardImageBinding) : RecyclerView.ViewHolder(viewBinding.root)
