/*
 * Callback that, on any Boolean, makes the fragment's bottom sheet draggable and then applies the
 * transparent toolbar.
 */
package homescreen2

import kotlin.jvm.functions.Function1

class ApplyTransparentToolbarListener(

    private val fragment: HomeScreenFragment

) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {

        this.fragment.bottomSheetController?.setDraggable(true)
        this.fragment.applyTransparentToolbar()
    }
}
