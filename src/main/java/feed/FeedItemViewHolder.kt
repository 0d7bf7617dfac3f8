/*
 * Fills one feed card from a post entity. bindItem is an extension run on the post: its fields map
 * onto four text lines, the footer label and colour, and the owner's avatar. Null strings become
 * empty text. The avatar gets the first letter of the avatar name, a tint parsed from a hex
 * colour, and a photo URL.
 */
package feed

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.homescreen.entity.OwnerEntity
import app.homescreen.entity.PostType
import app.homescreen.entity.PostsEntity
import app.res.ColorIds
import app.ui.binding3.AvatarCardBinding
import com.bravatec.android.lib.android.extensions.visibleOrGone

class FeedItemViewHolder(private val viewBinding: AvatarCardBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    fun PostsEntity.bindItem(){
        setLabel(title ?:"")
        setRole(owner?.lastActivity?:"")
        setDescription(description ?:"")
        setBadge(owner?.name?:"")
        bindType(this.type,this.label)
        bindAvatar(owner)
    }
    fun setDescription(value: String) {
        viewBinding.secondLine.text = value
    }

    fun setRole(value: String) {
        viewBinding.firstLine.text = value
    }
    fun setBadge(value: String) {
        viewBinding.thirdLine.text = value
    }
    fun bindAvatar(owner: OwnerEntity?){
        viewBinding.avatar.let {
            // The letter is null when the name is null or empty; for example, "Ana" gives "A".
            it.letter = owner?.avatar?.name?.takeIf { name -> name.isNotEmpty() }?.first()?.toString()
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // malformed colorHex fails the bind.
            it.color = owner?.avatar?.colorHex?.let { colorHex ->
                ColorStateList.valueOf(
                    Color.parseColor(colorHex)
                ) }
            it.imageUrl = owner?.avatar?.urlPhoto
        }
    }
    fun setLabel(value: String) {
        viewBinding.fourthLine.text = value
    }

    fun bindType(type: PostType?,label:String?) {
        // The footer row is shown only for a non-empty label; otherwise it is gone.
        viewBinding.cardFooter.visibleOrGone(label.isNullOrEmpty().not())
        viewBinding.name.text = label
        viewBinding.footer.context.also {
            // A DEBATE post gets the debate colour; any other type, including null, gets the
            // article colour.
            viewBinding.footer.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    if (type == PostType.DEBATE) ColorIds.UBIX_feedcard_color_debate else ColorIds.UBIX_feedcard_color_article
                )
            )
        }
    }
}
