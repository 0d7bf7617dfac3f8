/*
 * Builds a Koin module with a single ChatStatusManager, also bound as ChatStatusHandler, wired
 * from injected preferences, the caller's GUID supplier and a named backend flag.
 */
package chatbot

import app.chat3.ChatStatusHandler
import app.chat3.ChatStatusManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

fun chatBotModule(getGUID: () -> String): Module = module {
    single {
        ChatStatusManager(
            preferencesProvider = get(),
            getGUID = getGUID,
            botCanBeShownFromBackend = get(named("Chat.botCanBeShownFromBackend"))
        )
    } bind ChatStatusHandler::class
}
