/*
 * No-argument action that makes the fragment show its custom dialog.
 */
package homescreen2

import kotlin.jvm.functions.Function0

class ShowCustomDialogAction(
    private val fragment: HomeScreenFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.showCustomDialog()
    }
}
