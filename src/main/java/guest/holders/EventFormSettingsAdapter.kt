/*
 * Shows event form settings as RecyclerView rows, using layout resource ids as view types so
 * onCreateViewHolder can inflate the type directly and pick the holder from it. getItemViewType
 * chooses the row kind per setting and creation mode, onBindViewHolder fills switch and toggle
 * rows, and taps report back through callbacks. callbacks should be set before rows are created,
 * since holders capture its composite at creation and every click reads it.
 */
package guest.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.LinkPanelBinding
import app.binding4.SwitchRowBinding
import app.binding4.TextPairBinding
import app.eventform.EventFormScope
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.model.EventFormSetting
import app.resources3.ResourceIdsE
import io.reactivex.rxjava3.core.Observable

@Suppress("MemberVisibilityCanBePrivate", "NAME_SHADOWING")
class EventFormSettingsAdapter constructor(
    private val isCreatingEvent: Boolean,
    private val items: MutableList<EventFormSetting> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var layoutInflater: LayoutInflater

    var callbacks: EventFormScope? = null

    // Region Adapter
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // CREATE_LISTS always shows as a text pair and REMOVE_EVENT as a link panel; other
        // settings are switches only while creating an event.
        return if (items[position] == EventFormSetting.CREATE_LISTS) ResourceIdsE.text_pair
        else if (items[position] == EventFormSetting.REMOVE_EVENT) ResourceIdsE.link_panel
        else if (isCreatingEvent) ResourceIdsE.switch_row else ResourceIdsE.text_pair
    }


    private fun bindActionHolder(holder: ToggleTitleViewHolder, setting: EventFormSetting) {
        holder.title = holder.itemView.context.getString(setting.title)
        // Only seating chart and meals get sources from callbacks; CREATE_LISTS is shown as always
        // selected and other settings get null.
        holder.setSelectedSource(when (setting) {
            EventFormSetting.CREATE_SEATING_CHART -> callbacks?.settingsInformation?.loadingState
            EventFormSetting.TRACK_MEALS -> callbacks?.settingsInformation?.savingState
            EventFormSetting.CREATE_LISTS -> Observable.just(true)
            else -> null
        })

        // Each tap emits its bound setting, so one subject receives clicks from every row.
        holder.setOnClick = {
            callbacks?.settingsInformation?.formSettingSubject?.emit(setting)
        }
    }

    private fun bindSwitchHolder(holder: CheckboxViewHolder, setting: EventFormSetting) {
        holder.title = holder.itemView.context.getString(setting.title)
        holder.setCheckedSource(when (setting) {
            EventFormSetting.CREATE_SEATING_CHART -> callbacks?.settingsInformation?.loadingState
            EventFormSetting.TRACK_MEALS -> callbacks?.settingsInformation?.savingState
            else -> null
        })

        holder.setOnClick = { callbacks?.settingsInformation?.formSettingSubject?.emit(setting) }
    }

    fun setItems(items: List<EventFormSetting>) {
        this.items.clear()
        this.items.addAll(items)
        // Full refresh, since the list is replaced wholesale.
        notifyDataSetChanged()
    }

    // End Region

    // Region Adapter
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val setting = items[position]
        // LinkViewHolder rows match neither check; their click is wired once in
        // onCreateViewHolder.
        if (holder is CheckboxViewHolder) bindSwitchHolder(holder, setting)
        else if (holder is ToggleTitleViewHolder) bindActionHolder(holder, setting)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Created once from the first parent's context and reused.
        if (!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)
        return when (viewType) {
            ResourceIdsE.switch_row -> CheckboxViewHolder(callbacks?.composite, SwitchRowBinding.bind(view))
            ResourceIdsE.link_panel -> {
                LinkViewHolder(
                    LinkPanelBinding.bind(view),
                    { callbacks?.settingsInformation?.validSubject?.emit(true) }
                )
            }
            else -> ToggleTitleViewHolder(callbacks?.composite, TextPairBinding.bind(view))
        }
    }
}
