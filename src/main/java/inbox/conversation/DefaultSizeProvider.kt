package inbox.conversation

import parameter.ParametersHolder
import parameter.parametersOf

/**
 * Provides a parameters holder with a 1440 x 1080 pair.
 */
val defaultSizeProvider: () -> ParametersHolder = {
    parametersOf(
        Pair(1440, 1080),
        null
    )
}
