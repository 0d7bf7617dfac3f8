/*
 * Builds a Koin module that wires the review feature. The HTTP sender, the preferences data source
 * and the repository are singletons, and every other definition is a factory that builds a new
 * object on each request. Each constructor argument comes from get(), which Koin resolves by the
 * parameter's type when the object is created. So the order of the definitions does not matter,
 * and a missing dependency fails only when the first object that needs it is requested.
 */
package app.reviews.di

import app.review2.ReviewAvailability
import app.review2.ReviewAvailabilityImpl
import review3.ReviewVersionChecker
import review3.VersionChecker
import app.review.check.ReviewCondition
import app.review.check.ReviewRepositoryCondition
import reviews.ReviewDateUpdater
import reviews.ReviewDateUpdaterImpl
import app.review.domain.ReviewStorage
import review7.ReviewAvailability as ReviewEligibility
import review7.ReviewAvailabilityImpl as ReviewEligibilityImpl
import app.review3.ReviewVersionGate
import app.review3.ReviewVersionGateImpl
import review4.ReviewInteractor
import internalreview.SetInternalReviewSentUseCase as ReviewInteractorContract
import app.review.preferences.ReviewPreferenceDataSource
import app.review.preferences.ReviewPreferenceDataSourceImpl
import review.datasource.ReviewMoreMenuDataSource
import review.datasource.ReviewMoreMenuDataSourceImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import review6.ReviewUseCase as ReviewPrompt
import review6.ReviewUseCaseImpl as ReviewPromptImpl
import app.reviews.ReviewRefreshAction
import app.reviews.ReviewAction as ReviewRefresher
import app.review.HttpReviewSender
import app.review.ReviewSender
import app.reviews3.ReviewRepositoryImpl
import review.action.ReviewAction
import review.action.ReviewRequestAction
import review.usecase.ReviewAction as ReviewResetAction
import review.usecase.ReviewActionImpl as ReviewResetActionImpl
import remindlater.SetRemindMeLaterDateAction as SaveReviewAction
import remindlater.SetRemindMeLaterDateActionImpl as SaveReviewActionImpl
import review5.SendReviewUseCase
import review5.SendReviewUseCaseImpl
import app.review4.ReviewAction as ReviewStateAction
import app.review4.ReviewActionImpl as ReviewStateActionImpl
import review2.ReviewUseCase
import review2.ReviewUseCaseImpl
import app.version.AppVersionSaver
import app.version.ReviewAppVersionSaver

/**
 * The enabled flag and the three thresholds arrive as Lazy and are passed on without being read,
 * so calling this function never evaluates them; isInternetAvailable is likewise passed along and
 * never called here.
 */
fun reviewsModule(
    apiUrl: String,
    preferencesName: String,
    lazyIsEnabled: Lazy<Boolean>,
    isInternetAvailable: () -> Boolean,
    lazyReviewsInstallDateThreshold: Lazy<Int>,
    lazyReviewsRemindMeLaterThreshold: Lazy<Int>,
    lazyReviewsMinAppSessions: Lazy<Int>
): Module = module {

    // Created once per Koin container, on the first request for either ReviewSender or
    // HttpReviewSender, and shared by every consumer after that.
    single {
        HttpReviewSender(
            get(),
            apiUrl,
            isInternetAvailable
        )
    } bind ReviewSender::class

    // Preference keys are resolved from String definitions registered under these qualifiers
    single {
        // Every named key must be registered as a String definition somewhere, or creating this
        // singleton throws; because all keys share the String type, only the qualifier tells them
        // apart.
        ReviewPreferenceDataSourceImpl(
            preferencesProvider = get(),
            preferencesName = preferencesName,
            isEnabled = lazyIsEnabled,
            numSessionsKey = get(named("Reviews.numSessionsKey")),
            lastAppVersionKey = get(named("Reviews.lastAppVersionKey")),
            installOrUpdateDateKey = get(named("Reviews.installOrUpdateDateKey")),
            dontReviewKey = get(named("Reviews.dontReviewKey")),
            internalReviewSentKey = get(named("Reviews.internalReviewSentKey")),
            remindMeLaterKey = get(named("Reviews.remindMeLaterKey")),
            reviewDoneKey = get(named("Reviews.reviewDoneKey")),
            avoidShowOnCurrentVersionKey = get(named("Reviews.avoidShowOnCurrentVersionKey")),
            userInteractedWithReviewKey = get(named("Reviews.userHasInteractedWithReviewsOnCurrentVersionKey")),
            reviewsInstallDateThreshold = lazyReviewsInstallDateThreshold,
            reviewsRemindMeLaterThreshold = lazyReviewsRemindMeLaterThreshold,
            reviewsMinAppSessions = lazyReviewsMinAppSessions
        )
    } bind ReviewPreferenceDataSource::class

    // Also a singleton, so every consumer of ReviewStorage shares one repository instance and any
    // state it holds.
    single {
        ReviewRepositoryImpl(
            get(),
            get()
        )
    } bind ReviewStorage::class

    // Factories from here on: each injection builds a new instance, so any state they share must
    // live in the dependencies they receive.
    factory {
        ReviewRequestAction(
            get()
        )
    } bind ReviewAction::class

    factory {
        ReviewRepositoryCondition(
            get()
        )
    } bind ReviewCondition::class

    // This binds app.review2.ReviewAvailability; review7.ReviewAvailability, bound further down as
    // ReviewEligibility, is a separate type, so the two bindings do not clash.
    factory {
        ReviewAvailabilityImpl(
            get()
        )
    } bind ReviewAvailability::class

    factory {
        ReviewUseCaseImpl(
            get()
        )
    } bind ReviewUseCase::class

    factory {
        ReviewVersionGateImpl(
            get()
        )
    } bind ReviewVersionGate::class

    factory {
        ReviewVersionChecker(
            get()
        )
    } bind VersionChecker::class

    factory {
        SaveReviewActionImpl(
            get()
        )
    } bind SaveReviewAction::class

    // ReviewRefresher, ReviewStateAction and ReviewResetAction are import aliases for three
    // different types that are all declared as ReviewAction, each distinct from the
    // review.action.ReviewAction bound above; editing an alias changes which interface gets bound.
    factory {
        ReviewRefreshAction(
            get()
        )
    } bind ReviewRefresher::class

    // The contract bound here is internalreview.SetInternalReviewSentUseCase, imported as
    // ReviewInteractorContract.
    factory {
        ReviewInteractor(
            get()
        )
    } bind ReviewInteractorContract::class

    factory {
        ReviewMoreMenuDataSourceImpl(
            get()
        )
    } bind ReviewMoreMenuDataSource::class

    factory {
        ReviewStateActionImpl(
            get()
        )
    } bind ReviewStateAction::class

    factory {
        SendReviewUseCaseImpl(
            get()
        )
    } bind SendReviewUseCase::class

    factory {
        ReviewDateUpdaterImpl(
            get()
        )
    } bind ReviewDateUpdater::class

    factory {
        ReviewAppVersionSaver(
            get()
        )
    } bind AppVersionSaver::class

    factory {
        ReviewEligibilityImpl(
            get()
        )
    } bind ReviewEligibility::class

    factory {
        ReviewResetActionImpl(
            get()
        )
    } bind ReviewResetAction::class

    // ReviewPrompt aliases review6.ReviewUseCase, a different type from the review2.ReviewUseCase
    // bound earlier, so each can be injected on its own.
    factory {
        ReviewPromptImpl(
            get()
        )
    } bind ReviewPrompt::class
}
