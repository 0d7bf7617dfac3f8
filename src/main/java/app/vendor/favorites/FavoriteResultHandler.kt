/*
 * Handles the outcome of a favorite request for one vendor. On success it marks the vendor as
 * favorite, runs the optional callback, then offers the rating prompt with a
 * FavoriteTrackingAction only when ratingFlags.isEnabled() is true. On failure it only runs the
 * optional failure callback.
 */
package app.vendor.favorites

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider

class FavoriteResultHandler(
  private val vendor: Provider.Vendor,
  private val onSuccess: (() -> Unit)?,
  private val controller: VendorScreenController,
  private val onFailure: (() -> Unit)?,
) : (Result<Boolean, ErrorResponse>) -> Unit {
  override fun invoke(result: Result<Boolean, ErrorResponse>) {
    when (result) {
      is Success -> {
        // Any Success counts here, because its Boolean value is not read.
        vendor.isFavorite = true
        onSuccess?.invoke()
        controller.ratingPrompt.takeIf { controller.ratingFlags.isEnabled() }
          ?.maybeShow(FavoriteTrackingAction(controller))
      }

      is Failure -> onFailure?.invoke()
    }
  }
}
