/*
 * Lets an implementer that supplies a lifecycle coroutine scope briefly hide a binding's guest
 * list from accessibility services; the disable, wait and re-enable steps run as one coroutine in
 * that scope.
 */
package app.guestlist.accessibility

import androidx.lifecycle.LifecycleCoroutineScope

import app.binding4.RecyclerToolbarBinding

import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

interface ManageGuestAccessibility {
  val lifecycleScope: LifecycleCoroutineScope

  // Hides the guest list from accessibility services for two seconds.
  fun RecyclerToolbarBinding.prepareAccessibility() {
    lifecycleScope.launch(Dispatchers.Main) {
      rvManageGuestContent.disableForAccessibility(true)
      // If the scope is cancelled during this delay, the coroutine stops here and the list stays
      // disabled.
      delay(TimeUnit.SECONDS.toMillis(2))
      rvManageGuestContent.disableForAccessibility(false)
    }
  }
}
