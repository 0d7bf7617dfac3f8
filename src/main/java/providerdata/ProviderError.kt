/*
 * Provider-specific ErrorResponse whose one case carries the originating throwable as its cause.
 */
package providerdata

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ProviderError : ErrorResponse() {

    class WrappedError(override val cause: Throwable) : ProviderError()
}
