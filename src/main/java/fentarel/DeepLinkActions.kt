package fentarel

import android.os.Bundle
import android.view.View
import com.talsano.surveys.entities.survey.theme.ColorScheme

/**
 * A survey question screen: once its view is made it finds its views, takes the colour scheme
 * its host gave it, then binds its data; the answer given goes to [answerListener].
 */
abstract class DeepLinkActions<T : ColorScheme> : BaseColorSchemeFragment<T>() {

    var scheme: T? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        scheme?.let { applyColorScheme(it) }
        bindData(savedInstanceState)
    }

    abstract fun bindViews(view: View)

    abstract fun bindData(savedInstanceState: Bundle?)
}
