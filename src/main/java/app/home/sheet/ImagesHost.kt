/*
 * Host for ImagePicker: gives the view model and keeps the current source dialog.
 */
package app.home.sheet

import androidx.appcompat.app.AlertDialog
import homescreen2.HomeScreenViewModel

interface ImagesHost {
    val viewModel: HomeScreenViewModel
    val dialog: AlertDialog?
    fun setDialog(dialog: AlertDialog?)
}
