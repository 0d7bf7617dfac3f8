/*
 * Stand-in for the app's native library "flipper-native-lib", whose source is not part of the
 * project and which no registry serves. It implements the JNI functions that the external funs of
 * net.wellavik.planner.cpp.FlipperKaluesProvider declare; each one returns the value of a setting,
 * the environment variable named beside it, or an empty string when that variable is not set.
 * The country code and the debug flag are not looked at.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL
Java_net_wellavik_planner_cpp_FlipperKaluesProvider_apiKey(JNIEnv *env, jobject self, jboolean isDebug) {
    return setting(env, "PLANNER_FLIPPER_API_KEY");
}

JNIEXPORT jstring JNICALL
Java_net_wellavik_planner_cpp_FlipperKaluesProvider_signupAfterOnBoardingExperimentId(
        JNIEnv *env, jobject self, jstring countryCode, jboolean isDebug) {
    return setting(env, "PLANNER_FLIPPER_SIGNUP_AFTER_ONBOARDING_EXPERIMENT_ID");
}

JNIEXPORT jstring JNICALL
Java_net_wellavik_planner_cpp_FlipperKaluesProvider_onboardingSkipOnTopVsBottomExperimentId(
        JNIEnv *env, jobject self, jstring countryCode, jboolean isDebug) {
    return setting(env, "PLANNER_FLIPPER_ONBOARDING_SKIP_ON_TOP_EXPERIMENT_ID");
}

JNIEXPORT jstring JNICALL
Java_net_wellavik_planner_cpp_FlipperKaluesProvider_checkListWebVsNativeExperimentId(
        JNIEnv *env, jobject self, jstring countryCode, jboolean isDebug) {
    return setting(env, "PLANNER_FLIPPER_CHECKLIST_WEB_VS_NATIVE_EXPERIMENT_ID");
}
