/*
 * Location-specific ErrorResponse; ThrowableError carries the BadRequest or NotFound error from
 * CountriesSourceImpl.
 */
package app.location.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class LocationUseCaseError : ErrorResponse() {
    class ThrowableError(override val cause: Throwable): LocationUseCaseError()
}
