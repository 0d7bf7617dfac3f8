/*
 * A frame holding the curved list, a title and a close image. It owns the list adapter and exposes
 * the title and the list, so the dialog can set the title text and drive the list's offset and
 * height.
 */
package discussion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.CurvedListBinding
import net.wellavik.launcher.presentation.community.creatediscussion.model.DiscussionType

internal class DiscussionOptionsView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val callback: (url: String, tracking: String?) -> Unit, onClose: View.OnClickListener) : FrameLayout(context, attrs, defStyleAttr) {

    // region Fields
    private val adapter: DiscussionOptionsAdapter by lazy {
        DiscussionOptionsAdapter(callback = callback)
    }

    /**
     * Inflating at construction also builds the lazy adapter and wires the close click.
     */
    private val binding: CurvedListBinding = CurvedListBinding.inflate(LayoutInflater.from(context), this, true).apply {
        recycler.adapter = adapter
        imageView.setOnClickListener(onClose)
    }
    // endregion

    val title = binding.textView7
    val curvedView = binding.list

    /**
     * The whole list is replaced and every row is redrawn, because no per-item changes are
     * computed.
     */
    fun setItems(items: List<DiscussionType>){
        adapter.replaceItems(items)
        adapter.notifyDataSetChanged()
    }
}
