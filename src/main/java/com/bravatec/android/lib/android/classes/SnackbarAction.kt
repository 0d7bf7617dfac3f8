package com.bravatec.android.lib.android.classes

import androidx.annotation.StringRes

/**
 * The action button of a snackbar: its title and what a tap does.
 */
class SnackbarAction(
    @StringRes val titleResId: Int,
    val action: () -> Unit
)
