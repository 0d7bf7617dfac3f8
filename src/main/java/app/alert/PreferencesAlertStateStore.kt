/*
 * Stores alert state in preferences under keys made of a prefix plus the alert type: a delay in
 * seconds, and the last click and close-click times in epoch seconds. Click times are also kept in
 * in-memory maps that last only as long as this object.
 */
package app.alert

import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import java.util.concurrent.TimeUnit
import kotlin.math.max

class PreferencesAlertStateStore(
    private val preferencesProvider: PreferencesProvider,
    private val appearanceDelayPrefixKey: String,
    private val appearanceClickedPrefixKey: String,
    private val appearanceCloseClickedPrefixKey: String
) : AlertStateStore {

    private val clickedTimes = mutableMapOf<String, Long>()
    private val closeClickedTimes = mutableMapOf<String, Long>()

    /**
     * A null delay writes nothing and keeps any earlier value.
     */
    override fun setAppearanceDelay(type: String, appearanceDelay: Long?) {
        appearanceDelay?.let { seconds ->
            preferencesProvider.putLong(key = appearanceDelayPrefixKey + type, value = seconds)
        }
    }

    override fun markClicked(type: String) {
        val timeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        preferencesProvider.putLong(key = appearanceClickedPrefixKey + type, value = timeSeconds)
        clickedTimes[type] = timeSeconds
    }

    override fun markCloseClicked(type: String) {
        val timeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        preferencesProvider.putLong(key = appearanceCloseClickedPrefixKey + type, value = timeSeconds)
        closeClickedTimes[type] = timeSeconds
    }

    /**
     * With no stored delay the alert always shows. With a positive delay, it shows once now minus
     * the delay exceeds the later click time. For example, a delay of 3600, a last click at 1000
     * and now at 4700 give 1100 > 1000, so it shows. With a zero or negative delay, it shows only
     * if no click was marked on this object.
     */
    override fun shouldShow(type: String): Boolean {
        val key = appearanceDelayPrefixKey + type
        if (preferencesProvider.contains(key = key)) {
            val delay = preferencesProvider.getLong(key = key)
            if (delay > 0L) {
                return (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) -
                        delay) > getDelaySeconds(
                    type
                )
            }
            return !(clickedTimes.containsKey(type) || closeClickedTimes.containsKey(type))
        }
        return true
    }

    /**
     * Returns the later of the stored click and close-click times, or 0 when neither is stored, so
     * a positive delay then always passes.
     */
    fun getDelaySeconds(type: String): Long {
        val clickedTimeKey = appearanceClickedPrefixKey + type
        val closeClickedTimeKey = appearanceCloseClickedPrefixKey + type

        val clickedTime = if (preferencesProvider.contains(key = clickedTimeKey)) {
            preferencesProvider.getLong(key = clickedTimeKey)
        } else {
            0L
        }

        val closeClickedTime = if (preferencesProvider.contains(
                key = closeClickedTimeKey
            )
        ) {
            preferencesProvider.getLong(key = closeClickedTimeKey)
        } else {
            0L
        }

        return max(clickedTime, closeClickedTime)
    }
}
