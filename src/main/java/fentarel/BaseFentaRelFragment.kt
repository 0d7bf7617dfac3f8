/*
 * Base for fragments that show one survey point. A caller hands in a PointDisplayer through
 * bindPointDisplayer. Then onViewCreated takes the display engine, its colour scheme and the
 * display configuration from it and passes them to the subclass's bindSurveyView. The scheme is
 * cast to T without a check, so the engine's scheme must match the subclass.
 */
package fentarel

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.questions.FentaRel
import com.talsano.surveys.entities.survey.theme.ColorScheme

internal abstract class BaseFentaRelFragment<T : ColorScheme> : Fragment() {
    /**
     * Must be set before onViewCreated runs, because reading an unset lateinit throws.
     */
    lateinit var pointDisplayer: PointDisplayer<out FentaRel>
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayEngine: DisplayEngine = pointDisplayer.displayEngine
        val colorScheme = displayEngine.colorScheme()
        val displayConfiguration = pointDisplayer.displayConfiguration()
        bindSurveyView(view, displayEngine, displayConfiguration, colorScheme as T)
    }

    fun bindPointDisplayer(displayer: PointDisplayer<out FentaRel>) {
        pointDisplayer = displayer
    }

    fun setStatusBarColor(statusColor: Int) {
        val window: Window = requireActivity().getWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(statusColor)
    }

    fun setTextOrHide(textView: TextView, text: String?) {
        // Null or empty text sets the view to GONE, so it takes no layout space.
        textView.visibility = if (text != null && text.length > 0) View.VISIBLE else View.GONE
        textView.text = text
    }

    abstract fun bindSurveyView(
        view: View,
        displayEngine: DisplayEngine,
        displayConfiguration: DisplayConfiguration,
        colorScheme: T
    )
}
