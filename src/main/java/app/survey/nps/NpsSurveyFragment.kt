/*
 * Shows an NPS question as a list of score labels and turns a tap into a SurveyAnswer for the
 * inherited answerListener. The Factory stores the SurveyNpsFentaRel under "SURVEY_POINT", and
 * bindData reads it back to build the adapter and fill the two side labels from its settings.
 * bindData uses the colorScheme field, so applyColorScheme must run before it, and both need
 * bindViews to have assigned the views first. The fragment is the adapter's listener only between
 * onStart and onStop.
 */
package app.survey.nps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.survey2.ResourceFlags
import app.theme.ThemeBase
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import res.Id
import res.Layout

class NpsSurveyFragment : ThemeBase<MicroColorScheme>(), NpsAnswerAdapter.NpsOptionListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var leftDescriptionTextView: TextView
    private lateinit var rightDescriptionTextView: TextView
    private lateinit var colorScheme: MicroColorScheme
    private var adapter: NpsAnswerAdapter? = null

    override fun onOptionSelected(nps: TalsanoNpsAnswerOption) {
        val answer = SurveyAnswer()
        // The answer carries the option's g() value converted to a string.
        answer.c = nps.g().toString()
        answerListener!!.onAnswer(answer)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Layout.micro_nps_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The adapter is null until bindData has run, so this call does nothing before then.
        adapter?.setListener(this)
    }

    override fun onStop() {
        super.onStop()
        adapter?.setListener(null)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        // One flag drives both the layout orientation and the adapter's holder type, which keeps
        // the two consistent.
        val showHorizontal = ResourceFlags.isFeatureEnabled(resources)
        // Vertical lists are reversed so the highest score comes first
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), if (showHorizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, !showHorizontal)
        // The key must match the one written by Factory.newInstance; null arguments or settings
        // leave both side labels empty.
        val fentaRel = arguments?.getParcelable<SurveyNpsFentaRel>("SURVEY_POINT")
        val settings = fentaRel?.settings
        adapter = NpsAnswerAdapter(showHorizontal, colorScheme, settings)
        recyclerView.adapter = adapter
        leftDescriptionTextView.text = settings?.c() ?: ""
        rightDescriptionTextView.text = settings?.d() ?: ""
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(Id.micro_nps_recycler)
        leftDescriptionTextView = view.findViewById(Id.micro_nps_label_left)
        rightDescriptionTextView = view.findViewById(Id.micro_nps_label_right)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        // Kept for bindData, which passes it to the adapter; reading this lateinit field before
        // this assignment throws.
        this.colorScheme = colorScheme
        leftDescriptionTextView.setTextColor(colorScheme.a())
        rightDescriptionTextView.setTextColor(colorScheme.a())
    }

    object Factory {
        @JvmStatic
        fun newInstance(fentaRel: SurveyNpsFentaRel): NpsSurveyFragment {
            val fragment = NpsSurveyFragment()
            val args = Bundle()
            args.putParcelable("SURVEY_POINT", fentaRel)
            fragment.arguments = args
            return fragment
        }
    }
}
