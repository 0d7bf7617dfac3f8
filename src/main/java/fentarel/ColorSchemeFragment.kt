package fentarel

import android.os.Bundle
import android.view.View
import com.talsano.surveys.entities.survey.theme.ColorScheme

/**
 *  Base for fragments styled with a color scheme of type [T]: the end view of a survey point,
 *  coloured by its display engine's scheme; told when the point's answer is complete or not.
 */
internal abstract class ColorSchemeFragment<T : ColorScheme?> : BaseColorSchemeFragment<T>() {
    lateinit var pointDisplayer: PointDisplayer<*>

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        applyColorScheme(pointDisplayer.displayEngine.colorScheme() as T)
        bindArguments(savedInstanceState)
    }

    abstract fun bindViews(view: View)

    abstract fun bindArguments(savedInstanceState: Bundle?)

    open fun updateSubmitState(isSuccess: Boolean) {}
}
