/*
 * Shows a title row with a done or not-done subtitle, driven by an Observable<Boolean> whose
 * values set done. The subscription is added to the shared CompositeDisposable and is replaced on
 * each setSelectedSource call. Setting the click handler also sets the accessibility name from the
 * current title, so the title should be set first.
 */
package guest.holders

import accessibility.AccessibilityDelegate
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import androidx.recyclerview.widget.RecyclerView
import app.binding4.TextPairBinding
import app.resources3.StringRes
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Observable

class ToggleTitleViewHolder(
    private val disposable: CompositeDisposable?,
    private val binding: TextPairBinding
) : RecyclerView.ViewHolder(binding.root),
    AccessibilityDelegate {

    private var selectedSource: Observable<Boolean>? = null
    private var selectedSubscription: Disposable? = null
    private var onClick: (() -> Unit)? = null

    var title: String
        get() = binding.titleText.text.toString()
        set(value) = binding.titleText.setText(value)

    /**
     * Storing field keeps the getter in step with the text, for example true shows doneLabel and
     * false shows notDoneLabel.
     */
    var done: Boolean = false
        set(value) {
            field = value
            val stringId = when (value) {
                true -> StringRes.doneLabel
                false -> StringRes.notDoneLabel
            }
            binding.subtitleText.setText(binding.subtitleText.context.getString(stringId))
        }

    var setOnClick: (() -> Unit)?
        get() = onClick
        set(value) {
            onClick = value
            binding.root.setSafeOnClickListener { value?.invoke() }
            // Reads title only now, so a later title change is not reflected until setOnClick is
            // assigned again.
            binding.setAccessibilityName(title)
        }

    fun setSelectedSource(source: Observable<Boolean>?) {
        this.selectedSource = source
        // CompositeDisposable.delete removes without disposing, so dispose is called as well, or
        // the old source would keep updating done.
        selectedSubscription?.let { disposable?.delete(it); it.dispose() }
        selectedSubscription = null
        if (disposable != null && source != null) {
            // Keeps the done state in sync with every value the source emits
            selectedSubscription = source
                .doOnNext({ this.done = it })
                ?.subscribe()
                ?.addTo(disposable)
        }
    }

}
