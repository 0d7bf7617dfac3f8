/*
 * Binds an optional wedding details card to a button card row, setting title, description and
 * button text once at construction and running the card's onClick on a button tap.
 */
package galtarel

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonCardBinding
import app.res.ViewIds
import com.google.android.material.button.MaterialButton
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import elnoria.WeddingDetails

internal class WeddingDetailsViewHolder(
    val binding: ButtonCardBinding,
    val card: WeddingDetails?,
) : RecyclerView.ViewHolder(binding.root) {

    //region Init
    init {
        // A null card or field shows an empty string.
        itemView.findViewById<TextView>(ViewIds.title)?.apply {
            text = card?.title ?: ""
        }
        itemView.findViewById<TextView>(ViewIds.description)?.apply {
            text = card?.description ?: ""
        }
        itemView.findViewById<MaterialButton>(ViewIds.button)?.apply {
            text = card?.buttonText ?: ""
            // Drops any earlier listener before the new one is attached.
            setOnClickListener(null)
            setSafeOnClickListener {
                card?.onClick?.invoke()
            }
        }
    }
    //endregion
}
