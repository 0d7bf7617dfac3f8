/*
 * Lists every TalsanoNpsAnswerOption as a tappable label in a RecyclerView, one item per enum
 * value in declaration order. The landscape flag fixed at construction picks one of two holder
 * types for all items, and both holder types tint their label from the same colorScheme when
 * created. The click listener is handed to each holder during binding and wrapped in an
 * OnClickAction that forwards the chosen option. Only the vertical holder reads settings, to add
 * text to the first and last options.
 */
package app.survey.nps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.color.ColorUtils
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import res.Id
import res.Layout
import fentarel.OnClickAction

class NpsAnswerAdapter(private val landscape: Boolean, private val colorScheme: MicroColorScheme, private val settings: SurveyNpsPointSettings?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions index straight into this list, so item order and count follow the enum
     * declaration.
     */
    private val options = TalsanoNpsAnswerOption.values().toList()
    private var listener: NpsOptionListener? = null


    override fun getItemCount(): Int = options.size

    /**
     * Every item gets the same type, 0 when landscape and 1 otherwise, and onCreateViewHolder
     * relies on exactly these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (landscape) 0 else 1
    }

    /**
     * Nothing is rebound here, so holders already bound keep the listener captured in their last
     * bind until they are bound again.
     */
    fun setListener(listener: NpsOptionListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = options[position]
        if (holder is HorizontalViewHolder) {
            holder.bind(option, listener)
        } else if (holder is VerticalViewHolder) {
            holder.bind(option, settings, listener)
        }
    }

    /**
     * Any viewType other than 0 falls through to the vertical layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            HorizontalViewHolder(inflater.inflate(Layout.micro_nps_horizontal_item, parent, false), colorScheme)
        } else {
            VerticalViewHolder(inflater.inflate(Layout.micro_nps_vertical_item, parent, false), colorScheme)
        }
    }

    inner class HorizontalViewHolder constructor(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(Id.micro_nps_horizontal_label)

        init {
            // Tints the label's background drawable with colorScheme.a() at the AnswerBackground
            // alpha; SRC_IN keeps the drawable's shape but replaces its colors.
            label.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ColorUtils.withAlpha(colorScheme.a(), MicroColorControlOpacity.AnswerBackground.g()), BlendModeCompat.SRC_IN)
            label.setTextColor(colorScheme.a())
        }

        fun bind(item: TalsanoNpsAnswerOption, listener: NpsOptionListener?) {
            label.text = item.g().toString()
            // The listener is captured at bind time, and a null listener makes the click do
            // nothing.
            label.setOnClickListener(object : OnClickAction() {
                override fun onClicked(v: View?) {
                    listener?.onOptionSelected(item)
                }
            })
        }
    }

    inner class VerticalViewHolder constructor(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(Id.micro_nps_vertical_label)

        init {
            // Same tint and text color as the horizontal holder, so only the layout and label text
            // differ between orientations.
            label.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ColorUtils.withAlpha(colorScheme.a(), MicroColorControlOpacity.AnswerBackground.g()), BlendModeCompat.SRC_IN)
            label.setTextColor(colorScheme.a())
        }

        fun bind(item: TalsanoNpsAnswerOption, settings: SurveyNpsPointSettings?, onItemClick: NpsOptionListener?) {
            // The lowest and highest options also show their descriptions
            label.text = when (item) {
                // If settings is null, the Elvis fallback still leaves empty parentheses, giving
                // the number followed by " ()".
                TalsanoNpsAnswerOption.Zero  -> "${item.g()} (${settings?.c() ?: ""})"
                TalsanoNpsAnswerOption.Ten   -> "${item.g()} (${settings?.d() ?: ""})"
                else -> item.g().toString()
            }
            label.setOnClickListener(object : OnClickAction() {
                override fun onClicked(v: View?) {
                    onItemClick?.onOptionSelected(item)
                }
            })
        }

    }

    /**
     * Implemented by NpsSurveyFragment, which registers itself only while started.
     */
    interface NpsOptionListener {
        fun onOptionSelected(nps: TalsanoNpsAnswerOption)
    }
}
