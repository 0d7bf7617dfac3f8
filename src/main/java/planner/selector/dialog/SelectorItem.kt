/*
 * Defines the serializable item model for the selector dialog. TitledItem compares, hashes and
 * prints by its title and drawable. Because the drawable is transient, a serialized copy comes
 * back with only its title, so it no longer equals an original that had a drawable.
 */
package planner.selector.dialog

import android.graphics.drawable.Drawable
import java.io.Serializable

sealed class SelectorItem : Serializable {
    class TitledItem(
        val title: String,
        @Transient val imageDrawable: Drawable? = null
    ) : SelectorItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TitledItem) return false

            if (title != other.title) return false
            if (imageDrawable != other.imageDrawable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + (imageDrawable?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Item(title=$title, imageDrawable=$imageDrawable)"
        }
    }
}
