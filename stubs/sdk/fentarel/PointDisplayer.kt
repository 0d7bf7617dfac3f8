// Stand-in for the talsano surveys SDK's displayer of one survey point (not in the tree; no
// registry serves the SDK): an answer given on a tap is sent at once; the submit button, which
// carries none, sends the screen's answers only when the screen holds them complete. On the micro
// theme's card it puts the point's screen and its button (the button first: the screen tells it at
// once whether its answer is complete) in the card's places for them.
package fentarel

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.talsano.surveys.entities.survey.questions.FentaRel
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

class PointDisplayer<P : FentaRel>(val displayEngine: DisplayEngine, val fentaRel: P) {
    lateinit var content: DeepLinkActions<ColorScheme>
    var end: Fragment? = null
    private var contentId = 0

    fun submitAnswer(answer: SurveyAnswer?) {
        if (answer != null) return displayEngine.submit(fentaRel, listOf(answer))
        if (content.isValid()) displayEngine.submit(fentaRel, content.collectAnswers())
    }

    // The card's content and submit button are packed together below its header.
    fun displayConfiguration() = DisplayConfiguration(packContentAndSubmitTogether = true)

    fun attachView(card: Fragment, containerId: Int) {
        contentId = containerId
    }

    fun attachEndView(card: Fragment, containerId: Int) {
        val transaction = card.childFragmentManager.beginTransaction()
        end?.let { transaction.replace(containerId, it) }
        transaction.commitNow()
        card.childFragmentManager.beginTransaction().replace(contentId, content).commitNow()
    }

    // The SDK's own site is a setting here ("planner.talsano.site"); unset, the footer opens nothing.
    fun openPoweredByLink(activity: FragmentActivity?) {
        val site = System.getProperty("planner.talsano.site") ?: return
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(site)))
    }
}
