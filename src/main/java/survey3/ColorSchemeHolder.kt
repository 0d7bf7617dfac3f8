package survey3

import com.talsano.surveys.entities.survey.theme.ColorScheme
import fentarel.DeepLinkActions
import fentarel.Messenger

/**
 * Fragment base bound to a color scheme type; its [messenger] shows the screen's messages.
 */
abstract class ColorSchemeHolder<T: ColorScheme> : DeepLinkActions<T>() {
    @JvmField
    protected val messenger = Messenger()
}
