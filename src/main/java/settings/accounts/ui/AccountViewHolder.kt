/*
 * Shows one account's email and name in a card, with a null value shown as empty text. Taps on the
 * third text view are forwarded to onUnlinkClick. The callback is read at tap time, so the adapter
 * may assign it after bind.
 */
package settings.accounts.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.CardPairBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import net.wellavik.planner.feature.user_settings.presentation.dialogs.viewmodel.model.Settings

class AccountViewHolder(private val viewBinding: CardPairBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    var onUnlinkClick: (() -> Unit)? = null

    fun bind(account: Settings.Account) {
        setEmail(account.email.orEmpty())
        setName(account.name.orEmpty())

        viewBinding.thirdText.setSafeOnClickListener {
            onUnlinkClick?.invoke()
        }
    }

    private fun setEmail(value: String) {
        viewBinding.firstText.text = value
    }

    private fun setName(value: String) {
        viewBinding.secondText.text = value
    }
}
