package com.bravatec.android.lib.design_system.classes

import android.content.Context
import androidx.emoji2.text.EmojiCompat

/**
 * Sets up EmojiCompat with the platform's downloadable emoji font, so emoji render the same on
 * every Android version; where no font provider exists, emoji are left to the system.
 */
class EmojiCompatInitializer {
    fun setUp(context: Context) {
        EmojiCompat.init(context)
    }
}
