package screens

import com.bravatec.android.lib.navigation.interfaces.DeepScreen

/**
 * The screen that lists the user's conversations; chat messages pushed meanwhile update it.
 */
interface ChatListScreen : DeepScreen
