package com.bravatec.android.lib.android.classes

import android.content.DialogInterface
import androidx.annotation.StringRes

/**
 * A button of an alert dialog: its title, as a string resource or as text, and what a tap does.
 */
sealed class AlertDialogButtonBase

class AlertDialogButton(
    @StringRes val titleText: Int,
    val listener: DialogInterface.OnClickListener? = null
) : AlertDialogButtonBase()

class AlertDialogButtonWithString(
    val titleText: String,
    val listener: DialogInterface.OnClickListener? = null
) : AlertDialogButtonBase()

/**
 * The list of an alert dialog; the listener gets the index of the item picked.
 */
class AlertDialogItems(
    val items: List<String>,
    val onItemSelectedListener: DialogInterface.OnClickListener
)
