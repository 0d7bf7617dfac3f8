/*
 * Holds one article row; each property setter stores the value and immediately pushes it to the
 * bound view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView

import com.bravatec.android.lib.design_system.extension.loadUrl

import databinding.ArticleItemBinding

class ArticleViewHolder constructor(
    private val binding: ArticleItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    var imageUrl: String? = null
        set(value) {
            field = value
            // The image is loaded on every assignment, including repeated or null values.
            binding.ivArticleImage.loadUrl(field)
        }

    var category: String? = null
        set(value) {
            field = value
            binding.articleTag.text = value
        }

    var title: String? = null
        set(value) {
            field = value
            binding.articleTitle.text = value
        }
}
