/*
 * Filters analytics data against deprecation rules read from the app's fetched settings JSON,
 * which is keyed by event name. An entry either marks a whole event deprecated or lists the
 * parameters of that event to drop. enable must run first: it sets the initialized flag and loads
 * the rules, and until then both remove methods return without changing anything. Each entry point
 * returns early once CrashGuard reports this class as crashing, and each hands any other throwable
 * to CrashGuard.
 */
package app.analytics.filter

import app.events.DeepLinkActions
import app.instrument.CrashGuard
import app.internal.ReportingSettings
import app.internal.SearchBarBinding
import app.sdk.SdkState
import org.json.JSONObject

internal object DeprecatedEventFilter {

    /**
     * One rule per event entry not marked deprecated. It is cleared at the start of each
     * successful parse.
     */
    private val deprecatedParamRules = mutableListOf<DeprecatedEventRule>()
    /**
     * Names of events whose every occurrence is dropped by removeDeprecatedEvents. It is only
     * added to.
     */
    private val deprecatedEventNames = mutableSetOf<String>()
    private var initialized: Boolean = false

    @JvmStatic
    fun enable() {
        if (CrashGuard.isCrashing(DeprecatedEventFilter::class.java)) return
        try {
            // The flag is set before loading, so the filters become active even when the settings
            // fetch returns nothing and the rule sets stay empty.
            this.initialized = true
            this.loadRules()
        } catch (e: Throwable) {
            CrashGuard.handle(e, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Serialises reloads on the shared collections; the readers take a toList() copy or use the
     * set directly instead of locking.
     */
    @Synchronized
    private fun loadRules() {
        if (CrashGuard.isCrashing(this)) return
        try {
            // Returns without touching existing rules when there are no settings or no JSON
            // string.
            val settings = SearchBarBinding.fetchSettings(SdkState.getApplicationId(), false) ?: return
            val settingsJson = settings.getJson() ?: return

            if (settingsJson.isNotEmpty()) {
                // For example,
                // {"buy":{"is_deprecated_event":true},"view":{"deprecated_param":["a","b"]}} adds
                // "buy" to deprecatedEventNames and a rule for "view" with ["a","b"].
                val rulesJson = JSONObject(settingsJson)
                deprecatedParamRules.clear()
                val keys = rulesJson.keys()
                while (keys.hasNext()) {
                    val eventName = keys.next()
                    // getJSONObject throws JSONException for a non-object value, which lands in
                    // the Exception catch and ends the loop, keeping the rules added so far.
                    val ruleJson = rulesJson.getJSONObject(eventName) ?: continue
                    
                    // optBoolean yields false when the key is missing.
                    if (ruleJson.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(eventName)
                    } else {
                        val deprecatedParamsJson = ruleJson.optJSONArray("deprecated_param")
                        val deprecatedParams = ArrayList<String>()
                        // An entry without "deprecated_param" still gets a rule, with an empty
                        // list that removes nothing.
                        val rule = DeprecatedEventRule(eventName, deprecatedParams)
                        if (deprecatedParamsJson != null) {
                            rule.deprecateParams = ReportingSettings.parseStringList(deprecatedParamsJson)
                        }
                        deprecatedParamRules.add(rule)
                    }
                }
            }
        } catch (_: Exception) {
            // Settings that cannot be parsed are ignored
        } catch (e: Throwable) {
            // Only non-Exception throwables reach CrashGuard; parse errors are swallowed above.
            CrashGuard.handle(e, this)
        }
    }

    @JvmStatic
    fun removeDeprecatedParams(parameters: MutableMap<String, String>, eventName: String) {
        if (CrashGuard.isCrashing(DeprecatedEventFilter::class.java)) return
        try {
            if (!initialized) return
            // The keys are copied first so removing entries from the map does not disturb the
            // iteration.
            val paramKeys = ArrayList(parameters.keys)
            
            // Every rule whose event name matches is applied, so duplicate entries for one event
            // all take effect.
            for (rule in deprecatedParamRules.toList()) {
                if (rule.eventName != eventName) continue

                // For example, parameters {a, b, c} with a matching rule of [b] leave {a, c}.
                paramKeys.forEach { paramKey ->
                    if (rule.deprecateParams.contains(paramKey)) {
                        parameters.remove(paramKey)
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handle(e, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedEvents(events: MutableList<DeepLinkActions>) {
        if (CrashGuard.isCrashing(DeprecatedEventFilter::class.java)) return
        try {
            if (!initialized) return
            // Entries are removed in place through the iterator. For a list [buy, view] with "buy"
            // deprecated, only view remains.
            val iter = events.iterator()
            while (iter.hasNext()) {
                val event = iter.next()
                if (deprecatedEventNames.contains(event.getEventName())) {
                    iter.remove()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handle(e, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Pairs an event name with the parameter names to strip from it.
     */
    private class DeprecatedEventRule(
        val eventName: String,
        var deprecateParams: List<String>
    )
}
