/*
 * Routes a metadata Result to one of two callbacks, passing onSuccess the DirectoryVendorMetadata
 * value and onFailure the ErrorResponse.
 */
package app.vendor.favorites

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.launcher.presentation.screens.providers.vendors.models.DirectoryVendorMetadata

class MetadataResultRelay(
  private val onSuccess: (DirectoryVendorMetadata) -> Unit,
  private val onFailure: (ErrorResponse) -> Unit,
) : (Result<DirectoryVendorMetadata, ErrorResponse>) -> Unit {
  /**
   * No state is held, so the outcome depends only on the result passed in, and at most one
   * callback fires per call.
   */
  override fun invoke(result: Result<DirectoryVendorMetadata, ErrorResponse>) {
    when (result) {
      is Success -> onSuccess(result.value)
      is Failure -> onFailure(result.error)
    }
  }
}
