/*
 * Callback that has the fragment open profile editing with defaults and ignores its Boolean
 * argument.
 */
package homescreen2

import kotlin.jvm.functions.Function1

class OpenEditProfileListener(
    private val fragment: HomeScreenFragment
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        fragment.openEditProfileWithDefaults()
    }
}
