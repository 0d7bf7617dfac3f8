package managetask.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringRes

/**
 * Keeps the back-arrow icon as one lambda instance, so every IconButton gets the same content
 * reference across recompositions.
 */
internal object ManageTaskSingletons {
    // Back arrow shown as the navigation icon of the top app bar
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(StringRes.backContentDescription)
        )
    }
}
