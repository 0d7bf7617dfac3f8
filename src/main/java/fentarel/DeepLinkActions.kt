package fentarel

import android.os.Bundle
import android.view.View
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * A survey question screen: once its view is made it finds its views, takes the colour scheme
 * its host gave it, then binds its data; the answer given goes to [answerListener]. A screen answered
 * through a submit button tells [validationListener] whether its answer is complete and gives it
 * from [collectAnswers], once [isValid].
 */
abstract class DeepLinkActions<T : ColorScheme> : BaseColorSchemeFragment<T>() {

    var scheme: T? = null

    lateinit var validationListener: ValidationListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        scheme?.let { applyColorScheme(it) }
        bindData(savedInstanceState)
    }

    abstract fun bindViews(view: View)

    abstract fun bindData(savedInstanceState: Bundle?)

    open fun collectAnswers(): List<SurveyAnswer> = emptyList()

    open fun isValid(): Boolean = true
}
