/*
 * Callback that expands the fragment's bottom sheet on every call and ignores the Boolean; it does
 * nothing while no controller is set.
 */
package homescreen2

import kotlin.jvm.functions.Function1

class BottomSheetExpandListener(

    private val fragment: HomeScreenFragment

) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {

        this.fragment.bottomSheetController?.expand()
    }
}
