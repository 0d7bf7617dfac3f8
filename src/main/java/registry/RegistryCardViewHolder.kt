/*
 * Holds the registry card binding plus a tracking event string and retina flag.
 */
package registry

import androidx.recyclerview.widget.RecyclerView
import app.binding.RegistryCardBinding

class RegistryCardViewHolder(
    val binding: RegistryCardBinding,
    val trackingEvent: String,
    val isRetina: Boolean
) : RecyclerView.ViewHolder(binding.root)
