/*
 * Koin factory for HomeCardsAdapter that mixes caller-supplied values with scope-resolved
 * dependencies. The saved state handle and home screen view model come from the passed parameters.
 * Every other card view model, tracker, use case and loader is looked up in the scope by its
 * parameter type.
 */
package app.di3

import app.cards.HomeCardsAdapter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeCardsAdapterFactory : Function2<Scope, ParametersHolder, HomeCardsAdapter> {
    /**
     * Callers must pass the saved state handle first and the home screen view model second,
     * because swapping them hands each value to the wrong parameter.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = HomeCardsAdapter(
        // The first two values are taken from the passed parameters by position
        savedStateHandle = parametersHolder.component1(),
        homeScreenViewModel = parametersHolder.component2(),
        sharedEvents = scope.get(),
        analyticsUtils = scope.get(),
        shopViewModel = scope.get(),
        shareTheLoveViewModel = scope.get(),
        reviewAppViewModel = scope.get(),
        rewardViewModel = scope.get(),
        annoucementViewModel = scope.get(),
        statsCardViewModel = scope.get(),
        dealsViewModel = scope.get(),
        registryViewModel = scope.get(),
        reviewCardViewModel = scope.get(),
        dressCardViewModel = scope.get(),
        recommendViewModel = scope.get(),
        searchedViewModel = scope.get(),
        checkListViewModel = scope.get(),
        toolsUseCase = scope.get(),
        loader = scope.get(),
        favouritesCardViewModel = scope.get()
    )
}
