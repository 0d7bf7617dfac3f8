/*
 * Displays a fixed list of accounts as cards, one view holder per visible account. Each bind
 * rewires the holder's unlink tap to call onAccountClick with the account at that position. This
 * way a recycled holder reports the account it currently shows, not the one it showed before.
 */
package settings.accounts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.CardPairBinding
import net.wellavik.planner.feature.user_settings.presentation.dialogs.viewmodel.model.Settings

class SettingsAccountsAdapter(private val items: List<Settings.Account>) :
    RecyclerView.Adapter<AccountViewHolder>() {

    var onAccountClick: ((Settings.Account) -> Unit)? = null
    lateinit var layoutInflater: LayoutInflater

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        items[position].also { account ->
            holder.bind(account)
            holder.onUnlinkClick = {
                onAccountClick?.invoke(account)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // The inflater is created once, from the first parent's context, and reused for every
        // later holder.
        if (!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)
        return CardPairBinding.inflate(layoutInflater, parent, false).run {
            AccountViewHolder(this)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
