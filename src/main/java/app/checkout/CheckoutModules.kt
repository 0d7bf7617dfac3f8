/*
 * Registers Koin bindings for the inbox, friend list, conversation and payment screens, plus two
 * adapters. Each view model is built from dependencies resolved with get() elsewhere in the graph.
 * Several are also bound to an interface, so callers can inject them by that type. The
 * conversation and payment view models need their ids passed as parameters when they are
 * requested.
 */
package app.checkout

import app.friendlist.FriendListContract
import app.friendlist.FriendListViewModel
import app.inbox.attachments.InboxAttachmentAdapter
import app.inbox.attachments.MessageAdapter
import app.search.TaskSearchContract
import conversation.ConversationViewModel
import conversation.InboxConversationView
import inbox.InboxHomeView
import inbox.InboxHomeViewModel
import inbox.payment.PaymentActions
import inbox.payment.PaymentViewModel
import com.stripe.android.Stripe
import net.wellavik.planner.cpp.KaluesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val checkoutModule = module {
    viewModel {
        InboxHomeViewModel(
            getInboxUseCase = get(),
            changeReadStateUC = get(),
            changeArchiveStateUC = get(),
            deleteConversationsUC = get(),
            conversationInRealTime = get(),
            analyticsUtils = get()
        )
    } bind InboxHomeView::class

    viewModel {
        FriendListViewModel(
            friendsFetcher = get()
        )
    } bind FriendListContract::class

    // A second InboxHomeViewModel is exposed as TaskSearchContract under the "inbox_search"
    // qualifier. Because it is a factory, each request builds a new instance, separate from the
    // screen's view model.
    factory<TaskSearchContract>(named("inbox_search")) {
        InboxHomeViewModel(
            getInboxUseCase = get(),
            changeReadStateUC = get(),
            changeArchiveStateUC = get(),
            deleteConversationsUC = get(),
            conversationInRealTime = get(),
            analyticsUtils = get()
        )
    }

    // Callers must supply conversationId as a parameter, since the destructured lambda reads it
    // from the parameters; resolving without it fails.
    viewModel { (conversationId: Int) ->
        ConversationViewModel(
            conversationId = conversationId,
            getConversationUC = get(),
            conversationInRealTime = get(),
            changeBookingStateUC = get(),
            uploadAttachmentUC = get(),
            changeArchiveStateUC = get(),
            changeReadStateUC = get(),
            deleteConversationsUC = get(),
            sendMessageUC = get(),
            analyticsUtils = get()
        )
    } bind InboxConversationView::class

    // Parameters are read in the order conversationId, then providerId. Both are Ints, so swapping
    // them would not be caught by the types.
    viewModel { (conversationId: Int, providerId: Int) ->
        PaymentViewModel(
            conversationId = conversationId,
            providerId = providerId,
            stripe = Stripe(
                androidContext(),
                // The production key is used only when "is_debug" resolves to true
                KaluesProvider.stripePrdPublishableKey()
                    .takeIf { get<Boolean>(named("is_debug")) }
                    ?: KaluesProvider.stripePrePublishableKey()
            ),
            conversationPaymentRepository = get(),
            trackerStore = get()
        )
    } bind PaymentActions::class

    // Factories hand out a new adapter for each injection, so adapter state is not shared between
    // screens.
    factory { MessageAdapter() }
    factory { InboxAttachmentAdapter() }
}
