/*
 * Builds a Koin module that registers every binding as a singleton, created lazily the first time
 * something requests it and then shared. The two HTTP-facing data sources at the top receive the
 * URLs and the connectivity check passed in. The repositories, services and use cases below them
 * get their dependencies from the Koin graph through get(). Each bind also registers the instance
 * under an interface, so consumers can ask for the interface rather than the concrete class.
 */
package app.di11

import app.attachment.AttachmentUploader
import app.attachment.AttachmentUploaderImpl
import app.concierge.ConciergeStatusUseCase
import app.concierge.ConciergeStatusUseCaseImpl
import app.consent.CatalogService
import app.consent.CatalogStore
import app.conversation.data.ConversationFetcher
import app.conversation.data.RealtimeMessageRepository
import app.conversation.payment.ConversationPaymentRepository
import app.conversation.payment.ConversationPaymentRepositoryImpl
import app.conversations.ConversationStateUseCase
import app.conversations.ConversationStateUseCaseImpl
import app.friends.FriendsFetcher
import app.friends.FriendsFetcherImpl
import app.json.JsonStream
import app.json.JsonStreamImpl
import app.messages.ChatDataSource
import app.messages.ConversationDataSource
import app.messages.CoreApi
import app.messages.HttpChatDataSource
import app.messages3.AttachmentRepository
import app.messages3.ConciergeStatusRepository
import app.messages3.ConversationRepository
import conversations.ConversationStateService
import conversations.ConversationStateServiceImpl
import conversations2.ConversationStateRepository
import conversations2.ConversationStateRepositoryImpl
import flag.BooleanToggle
import flag.ToggleState
import friends.FriendListRepository
import friend.AttachmentRepositoryImpl
import friend.ChatRepositoryImpl
import friend.ConversationRepositoryImpl
import orders.OrderService
import orders.OrderStore
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import tools.GetInboxUseCase
import tools.ToolsService
import tracker.TrackerService
import tracker.TrackerStore

/**
 * isInternetAvailable is passed as a function rather than a Boolean, so the data sources hold the
 * check itself instead of a value fixed when the module is built.
 */
fun createAppModule(
    coreApiUrl: String,
    userApiUrl: String,
    toolsApiUrl: String,
    isInternetAvailable: () -> Boolean
): Module =
    module {

        // CoreApi takes userApiUrl and toolsApiUrl but not coreApiUrl, which goes only to
        // HttpChatDataSource. Because of the bind, resolving ConversationDataSource returns this
        // same CoreApi instance.
        single { CoreApi(get(), userApiUrl, toolsApiUrl, isInternetAvailable) } bind ConversationDataSource::class
        single { HttpChatDataSource(get(), coreApiUrl, isInternetAvailable) } bind ChatDataSource::class

        single { ConversationRepositoryImpl(get()) } bind ConversationRepository::class
        single { AttachmentRepositoryImpl(get()) } bind AttachmentRepository::class
        // FriendRepository is written with its package because it is not imported.
        single { friend.FriendRepository(get()) } bind FriendListRepository::class
        single { ChatRepositoryImpl(get()) } bind ConciergeStatusRepository::class
        single { OrderService(get()) } bind OrderStore::class
        single { CatalogService(get()) } bind CatalogStore::class
        single { TrackerService(get()) } bind TrackerStore::class

        single { ConversationStateUseCaseImpl(get()) } bind ConversationStateUseCase::class
        single { ConversationStateServiceImpl(get()) } bind ConversationStateService::class
        single { AttachmentUploaderImpl(get()) } bind AttachmentUploader::class

        // The realtime messages the pusher client receives, as raw JSON.
        single<JsonStream> { JsonStreamImpl() }
        // Consumers asking for ConversationFetcher receive this RealtimeMessageRepository
        // singleton.
        single { RealtimeMessageRepository(get()) } bind ConversationFetcher::class
        single { ToolsService(get()) } bind GetInboxUseCase::class

        single { FriendsFetcherImpl(get()) } bind FriendsFetcher::class

        single { ConversationStateRepositoryImpl(get()) } bind ConversationStateRepository::class
        single { ConciergeStatusUseCaseImpl(get()) } bind ConciergeStatusUseCase::class
        single { ConversationPaymentRepositoryImpl(get()) } bind ConversationPaymentRepository::class

        // BooleanToggle takes no dependencies, and every consumer of ToggleState receives the same
        // instance.
        single { BooleanToggle() } bind ToggleState::class
    }
