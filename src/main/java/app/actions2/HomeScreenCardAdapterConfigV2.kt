/*
 * Bundles what a home screen card setup needs into one immutable value: a login flag that can
 * change over time, a fixed home screen state, a shared home screen view model and one view model
 * or loader per card. The value has twenty-one properties and no logic of its own.
 */
package app.actions2

import androidx.lifecycle.LiveData
import app.budget2.BudgetCardViewModel
import checklist2.CheckListCardViewModel
import app.communitycard.viewmodel.CommunityCardViewModel
import app.deals.card.DealsCardViewModel
import app.dresses2.DressesCardViewModel
import guestlist.card.ResettableViewModel
import bravarex.GuestAppCardViewModel
import app.homescreen.HomeScreenViewModel
import homescreen2.HomeScreenState
import inboxcard.InboxCardViewModel
import app.nornevik.SearchedVendorsCardViewModel
import lanvovel.VendorTeamViewModel
import garvito.RealWeddingCardViewModel
import pelranix.RecommendedVendorsCardViewModel
import app.registry2.RegistryCardViewModel
import tracking3.ReviewAppCardViewModel
import app.reviewcard.ReviewCardViewModel
import shop.ShopCardViewModel
import stats.card.viewmodel.StatsCardLoader
import weddingwebsitecard.WeddingWebsiteCardViewModel

/**
 * All properties are non-null vals, so every card model must exist at construction, and swapping
 * one needs copy(), which keeps the other twenty. As a data class, equals and hashCode span all
 * twenty-one properties, each compared by its own type's equals.
 */
data class HomeScreenCardAdapterConfigV2(
    val isUserLogged: LiveData<Boolean>,
    val homeScreenState: HomeScreenState,
    val sharedViewModel: HomeScreenViewModel,
    val statsCardViewModel: StatsCardLoader,
    val myVendorViewModel: VendorTeamViewModel,
    val shopCardViewModel: ShopCardViewModel,
    val checkListCardViewModel: CheckListCardViewModel,
    val guestListCardViewModel: ResettableViewModel,
    val registryCardViewModel: RegistryCardViewModel,
    val dressesCardViewModel: DressesCardViewModel,
    val searchedVendorsCardViewModel: SearchedVendorsCardViewModel,
    val recommendedVendorsCardViewModel: RecommendedVendorsCardViewModel,
    val reviewAppCardViewModel: ReviewAppCardViewModel,
    val dealsCardViewModel: DealsCardViewModel,
    val guestAppCardViewModel: GuestAppCardViewModel,
    val realWeddingCardViewModel: RealWeddingCardViewModel,
    val reviewVendorsCardViewModel: ReviewCardViewModel,
    val weddingWebsiteViewModel: WeddingWebsiteCardViewModel,
    val budgetCardViewModel: BudgetCardViewModel,
    val inboxCardViewModel: InboxCardViewModel,
    val communityCardViewModel: CommunityCardViewModel,
)
