/*
 * Declares a consent contract: start the SDK, check consent per category, show the banner or
 * preference center, and observe flows carrying the consent map and an optional script string.
 */
package consent.onetrust

import androidx.fragment.app.FragmentActivity
import app.failures.GenericFailure
import kotlinx.coroutines.flow.Flow
import onetrust.ConsentCategory

interface ConsentManager {

    val consents: Flow<Map<ConsentCategory, Boolean>>
    val javascriptFlow: Flow<String?>

    @Throws(GenericFailure::class)
    fun startSdk()

    fun hasConsentForCategory(optanonCategory: ConsentCategory) : Boolean

    fun showBanner(activity: FragmentActivity)
    fun showPreferenceCenter(activity: FragmentActivity)

    fun shouldShowBanner2() : Boolean

}
