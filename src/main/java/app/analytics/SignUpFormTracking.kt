/*
 * Formats ga_trackEventAll strings for the sign-up form, grouped by step navigation, step errors,
 * couple or guest choice, and social submission.
 */
package app.analytics

object SignUpFormTracking {

    /**
     * The step number is inserted as is, so step 2 yields o-step2+i-next; no range is checked.
     */
    fun stepNextEvent(step: Int) =
        "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form+o-step$step+i-next+native', 0, 1);"

    fun stepBackEvent(step: Int) =
        "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form+o-step$step+i-back+native', 0, 1);"

    object StepErrorTracking {
        fun nextErrorEvent(step: Int) =
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form+o-step$step+i-next+error+native', 0, 1);"
    }

    object CoupleGuestTracking {
        fun nextGuestEvent(step: Int) =
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form+o-step$step+i-next_guest+native', 0, 1);"

        fun nextCoupleEvent(step: Int) =
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form+o-step$step+i-next_couple+native', 0, 1);"
    }

    object SocialSignUpTracking {
        /**
         * A null or empty socialType omits the suffix; google yields s-form_google+native, and
         * socialErrorEvent applies the same rule before +error.
         */
        fun socialSubmitEvent(socialType: String?) =
            "ga_trackEventAll('SignUpTracking', 'a-submit', 'd-mobile-app+s-form${socialType?.ifEmpty { null }?.let { "_$it" }.orEmpty()}+native', 0, 1);"

        fun socialErrorEvent(socialType: String?) =
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form${socialType?.ifEmpty { null }?.let { "_$it" }.orEmpty()}+error+native', 0, 1);"
    }
}
