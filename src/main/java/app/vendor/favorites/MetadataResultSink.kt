/*
 * Unwraps a metadata Result and hands it on: DirectoryVendorMetadata goes to onSuccess and
 * ErrorResponse goes to onFailure.
 */
package app.vendor.favorites

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.launcher.presentation.screens.providers.vendors.models.DirectoryVendorMetadata

class MetadataResultSink(
  private val onSuccess: (DirectoryVendorMetadata) -> Unit,
  private val onFailure: (ErrorResponse) -> Unit,
) : (Result<DirectoryVendorMetadata, ErrorResponse>) -> Unit {
  /**
   * Stateless dispatch, so each call runs at most one callback, chosen only by whether the result
   * is a Success or a Failure.
   */
  override fun invoke(result: Result<DirectoryVendorMetadata, ErrorResponse>) {
    when (result) {
      is Success -> onSuccess(result.value)
      is Failure -> onFailure(result.error)
    }
  }
}
