/*
 * Builds a Koin module in which the rating prompt is tied to the given preferences name.
 */
package app.di.preferences

import app.ratings.PreferencesRatingPrompt
import app.ratings.RatingPrompt
import app.review7.ReviewContract
import app.review7.ReviewsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun createPreferencesModule(preferencesName: String): Module = module {

    // Ratings
    viewModel {
        // Fifteen dependencies are resolved by type in constructor order, and the view model is
        // also bound to ReviewContract.
        ReviewsViewModel(
            get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get()
        )
    } bind ReviewContract::class

    // factory creates a new prompt on each request.
    factory { PreferencesRatingPrompt(get(), get(), preferencesName) } bind RatingPrompt::class
}
