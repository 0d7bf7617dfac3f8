/*
 * Registers vendor search and detail objects in Koin, built from caller-supplied parameters.
 */
package app.settings.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import vendordetail.VendorDetailParams
import vendorsearch.VendorSearchAdapter
import vendorsearch.viewmodel.DefaultVendorSearchViewModel
import vendorsearch.viewmodel.VendorSearchViewModel

val module: Module = module {
    // onlySelect comes from the caller, and the other two constructor arguments come from the
    // container.
    viewModel { (onlySelect: Boolean) -> DefaultVendorSearchViewModel(onlySelect, get(), get()) } bind VendorSearchViewModel::class
    factory { (vendorNameParameter: String, contactId: String) -> VendorDetailParams(vendorNameParameter, contactId) } bind VendorDetailParams::class
    // Each request builds a new adapter, with both texts passed in this order.
    factory { (notFoundText: String, notFoundButtonText: String) -> VendorSearchAdapter(notFoundText, notFoundButtonText) }
}
