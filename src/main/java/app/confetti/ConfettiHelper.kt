/*
 * Shows a confetti burst at most once per logged-in user and records in preferences that it was
 * shown. showConfetti builds a per-user preferences key, reads the stored flag, writes the flag,
 * and only then starts a particle party on the given view. A user who is not logged in or has no
 * id gets no key, so nothing is shown or stored.
 */
package app.confetti

import android.graphics.Color
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView

class ConfettiHelper {
    companion object {
        fun showConfetti(
            viewKonfetti: KonfettiView?,
            isLogged: Boolean,
            userId: String?,
            preferencesProvider: PreferencesProvider
        ) {
            val confettiUserPrefsKey = getViewedPrefsKey(isLogged, userId)

            if (confettiUserPrefsKey != null && !isConfettiViewed(confettiUserPrefsKey, preferencesProvider)) {
                // The flag is written before the view is checked, so a null view still uses up
                // this user's one showing.
                markConfettiViewed(confettiUserPrefsKey, preferencesProvider)

                // The position runs from relative (0,0) to (1,0), which spans the top edge of the
                // view. The emitter runs for 2500 ms at 150 particles per second, which is about
                // 375 particles in total.
                viewKonfetti?.let { konfetti ->
                    konfetti.start(
                        Party(
                            angle = 0,
                            spread = 359,
                            speed = 1f,
                            maxSpeed = 5f,
                            size = listOf(Size(12)),
                            colors = listOf(Color.parseColor("#19B5BC"), Color.parseColor("#FFAC5A"), Color.parseColor("#EAC448"), Color.parseColor("#F76C6F"), Color.parseColor("#48964D")),
                            shapes = listOf(Shape.Square, Shape.Circle),
                            timeToLive = 2500L,
                            fadeOutEnabled = true,
                            position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
                            emitter = Emitter(2500L, TimeUnit.MILLISECONDS).perSecond(150)
                        )
                    )
                }
            }
        }

        /**
         * The user id is part of the key, so each user has a separate flag. For example, user id
         * "42" gives "preferences_confetti_viewed_42".
         */
        fun getViewedPrefsKey(isLogged: Boolean, userId: String?): String? {
            return if (isLogged && userId != null) {
                "preferences_confetti_viewed_$userId"
            } else {
                null
            }
        }

        fun isConfettiViewed(confettiUserPrefsKey: String?, preferencesProvider: PreferencesProvider): Boolean {
            // A null key counts as already viewed, so a caller that checks this result never shows
            // confetti without a key.
            return confettiUserPrefsKey?.let { prefsKey ->
                preferencesProvider.getBoolean(key = prefsKey)
            } ?: true
        }

        fun markConfettiViewed(prefsKey: String?, preferencesProvider: PreferencesProvider) {
            // A null key writes nothing.
            prefsKey?.let { key ->
                preferencesProvider.putBoolean(key = key, value = true)
            }
        }
    }
}
