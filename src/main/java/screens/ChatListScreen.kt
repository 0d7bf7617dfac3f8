package screens

import com.bravatec.android.lib.navigation.interfaces.DeepScreen

/**
 * A screen that lists the user's conversations (the home, with its inbox card); a chat message pushed meanwhile shows
 * in the chat's bubble over it.
 */
interface ChatListScreen : DeepScreen
