/*
 * Presents a survey date question: tapping the input opens a themed DatePickerDialog, and the
 * chosen day is shown in the input and reported to the validation listener. collectAnswers turns
 * that day into at most one SurveyAnswer formatted with getDatePattern(). bindViews must run
 * before bindData and applyColorScheme, because both use the lateinit views it looks up.
 * onSaveInstanceState stores the selected date and the dialog's own state, and bindData reads both
 * back.
 */
package survey2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.color.ColorUtils
import app.surveys.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import fentarel.OnClickAction
import survey.theme.BaseSurveyTheme

/**
 * Date question. At most one answer, formatted with getDatePattern().
 */
class QuestionDateFragment : BaseSurveyTheme<MicroColorScheme>() {

    private lateinit var inputContainer: View
    private lateinit var inputTextView: TextView

    private var selectedDate: Date? = null
    private var datePickerDialog: DatePickerDialog? = null
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    /**
     * The dialog opens on the given date, or on today when it is null. No dialog is built while
     * the fragment has no context, and taps then do nothing.
     */
    private fun createDatePicker(dateToPreselect: Date?) {
        val calendar = Calendar.getInstance()
        if (dateToPreselect != null) {
            calendar.time = dateToPreselect
        }
        context?.let {
            // The dialog keeps the listener passed here, so dateSetListener must already be
            // assigned, as bindData does first.
            datePickerDialog = DatePickerDialog(
                it,
                R.style.DatePickerTheme,
                dateSetListener,
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            )
        }
    }

    private fun restoreDatePicker(state: Bundle?) {
        if (state != null) {
            datePickerDialog?.onRestoreInstanceState(state)
        }
    }

    private fun setSelectedDate(date: Date?) {
        // Reports whether an answer is currently available
        validationListener.onValidationChanged(date != null)
        // A null date keeps the previous selection and text and only signals that no answer is
        // ready.
        if (date == null) return
        selectedDate = date
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar months start at zero, hence the +1: a day picked in January shows month 1.
        inputTextView.text = getString(
            R.string.date_display_format,
            calendar[Calendar.DAY_OF_MONTH], calendar[Calendar.MONTH] + 1, calendar[Calendar.YEAR]
        )
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        // SRC_IN keeps the drawable's shape, so the tint covers only where the input background is
        // drawn.
        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorUtils.withAlpha(colorScheme.a(), MicroColorControlOpacity.AnswerBackground.g()),
            BlendModeCompat.SRC_IN
        )
        inputTextView.background.colorFilter = colorFilter
        inputTextView.setTextColor(colorScheme.a())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.question_date, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null is stored when nothing is selected, and the cast in bindData then yields null.
        outState.putSerializable(CURRENTLY_SELECTED_DATE, selectedDate)
        // putBundle gets null when no dialog was built, and restoreDatePicker skips a null bundle.
        outState.putBundle(INTERNAL_STATE_KEY, datePickerDialog?.onSaveInstanceState())
        super.onSaveInstanceState(outState)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        inputContainer.setOnClickListener(object : OnClickAction() {
            override fun onClicked(v: View?) {
                datePickerDialog?.show()
            }
        })
        dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val c = Calendar.getInstance()
            // Kotlin's indexed set calls Calendar.set(year, month, day), which keeps the current
            // time of day taken from getInstance.
            c[year, month] = day
            setSelectedDate(c.time)
        }
        val restoredDate = savedInstanceState?.getSerializable(CURRENTLY_SELECTED_DATE) as? Date
        // The listener exists before the dialog is built, and the saved dialog state is applied
        // last, so it overrides the preselected date.
        createDatePicker(restoredDate)
        setSelectedDate(restoredDate)
        restoreDatePicker(savedInstanceState?.getBundle(INTERNAL_STATE_KEY))
    }

    override fun bindViews(view: View) {
        inputContainer = view.findViewById(R.id.date_input_container)
        inputTextView = view.findViewById(R.id.date_input)
    }

    @SuppressLint("SimpleDateFormat")
    override fun collectAnswers(): List<SurveyAnswer> {
        val date = selectedDate
        if (date != null) {
            val answer = SurveyAnswer()
            // A new SimpleDateFormat is made on each call, using the default locale.
            answer.c = SimpleDateFormat(getDatePattern()).format(date)
            return listOf(answer)
        }
        return emptyList()
    }

    object Factory {
        @JvmStatic
        fun newInstance(fentaRel: SurveyQuestionFentaRel): QuestionDateFragment = QuestionDateFragment().apply {
            arguments =
                Bundle().apply { putParcelable("SURVEY_POINT", fentaRel) }
        }
    }

    companion object {
        private const val CURRENTLY_SELECTED_DATE = "SELECTED_DATE"
        private const val INTERNAL_STATE_KEY = "QuestionDateFragment.internal_state"
    }
}
