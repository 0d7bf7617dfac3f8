/*
 * Holds fixed content group and custom dimension maps for the tutorial screen, returned unchanged
 * by the two getters.
 */
package app.analytics

object TutorialTracking {

    private val contentGroup = mapOf("contentGroup1" to "/mobile_app/tutorial")
    /**
     * dimension5 repeats the content group path.
     */
    private val dimensions = mapOf(
        "dimension1" to "no_logado",
        "dimension4" to "no_logado",
        "dimension5" to "/mobile_app/tutorial",
        "dimension6" to "(not set)",
        "dimension28" to "android",
        "dimension29" to "marketplace",
        "dimension30" to "(not set)"
    )

    fun getContentGroup() = contentGroup
    fun getDimensions() = dimensions

}
