/*
 * Binds a labelled switch row to a two-way Boolean StateHolder: a user toggle is emitted into the
 * holder, and each value the holder emits is written back to the switch. The subscription lives in
 * the CompositeDisposable passed in, so clearing that container ends it. Each setCheckedSource
 * call drops the previous subscription before it subscribes to the new source.
 */
package guest.holders

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.binding4.SwitchRowBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import io.reactivex.rxjava3.kotlin.addTo
import relay.StateHolder

class CheckboxViewHolder(
    private val disposable: CompositeDisposable?,
    private val binding: SwitchRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var checkedSource: StateHolder<Boolean>? = null
    private var checkedSubscription: Disposable? = null
    private var onClick: (() -> Unit)? = null

    var title: String
        get() = binding.labelText.text.toString()
        set(value) = binding.labelText.setText(value)

    var setOnClick: (() -> Unit)?
        get() = onClick
        set(value) {
            onClick = value
            // The lambda is captured when it is assigned, so a later change to onClick alone does
            // not change what a click runs.
            binding.root.setSafeOnClickListener { value?.invoke() }
        }

    private var checked: Boolean
        get() = binding.toggleSwitch.isChecked
        set(value) = binding.toggleSwitch.setChecked(value)

    fun setCheckedSource(checkedSource: StateHolder<Boolean>?) {
        // CompositeDisposable.remove also disposes, so a recycled holder stops receiving values
        // from its old source.
        checkedSubscription?.let { disposable?.remove(it) }
        checkedSubscription = null
        this.checkedSource = checkedSource
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            checkedSource?.emit(isChecked)
        }
        // With no container or no source, no subscription is made, but user toggles still reach a
        // non-null source.
        if (disposable != null && checkedSource != null) {
            checkedSubscription = checkedSource
                .doOnNext({ checked = it })
                ?.subscribe()
                ?.addTo(disposable)
        }
    }
}
