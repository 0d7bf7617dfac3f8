/*
 * Declares native functions that return strings: an API key and three experiment identifiers,
 * selected by country code (default "uK") and a debug flag.
 */
package net.wellavik.planner.cpp

class FlipperKaluesProvider {

    init {
        // This runs on each construction, so the library is loaded before any external function on
        // the instance is called.
        System.loadLibrary("flipper-native-lib")
    }

    external fun apiKey(isDebug: Boolean = false): String

    external fun signupAfterOnBoardingExperimentId(countryCode: String = "uK", isDebug: Boolean = false): String

    external fun onboardingSkipOnTopVsBottomExperimentId(countryCode: String = "uK", isDebug: Boolean = false): String

    external fun checkListWebVsNativeExperimentId(countryCode: String = "uK", isDebug: Boolean = false): String

}
