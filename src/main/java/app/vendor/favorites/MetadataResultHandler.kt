/*
 * Splits a metadata Result between two callbacks: the unwrapped DirectoryVendorMetadata goes to
 * onSuccess and the ErrorResponse goes to onFailure.
 */
package app.vendor.favorites

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.launcher.presentation.screens.providers.vendors.models.DirectoryVendorMetadata

class MetadataResultHandler(
  private val onSuccess: (DirectoryVendorMetadata) -> Unit,
  private val onFailure: (ErrorResponse) -> Unit,
) : (Result<DirectoryVendorMetadata, ErrorResponse>) -> Unit {
  /**
   * At most one callback runs per call, and nothing is kept between calls, so one instance can
   * take repeated results.
   */
  override fun invoke(result: Result<DirectoryVendorMetadata, ErrorResponse>) {
    when (result) {
      is Success -> onSuccess(result.value)
      is Failure -> onFailure(result.error)
    }
  }
}
