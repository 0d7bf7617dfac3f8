/*
 * Derives a policy id, name and description from the consent held in LiveData, each preferring a
 * nested value and falling back to a top-level field. Saving consent goes straight to the headless
 * SDK. The nested factory builds the view model with a new SDK instance and with preferences
 * picked from the default-user file or, when the multi-profile flag is set, from the active
 * profile.
 */
package consent

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import e.x_2
import h.d_2
import h.f_2
import app.consent.model.a_2
import java.util.regex.Pattern

class ConsentViewModel(
    application: Application,
    private val sdk: OTPublishersHeadlessSDK,
    private val preferences: SharedPreferences
) : AndroidViewModel(application) {
    /**
     * Every getter reads this current value, so until a value is set the id and name are null and
     * the description is empty.
     */
    private val mutableConsent = MutableLiveData<a_2>()

    val consent: LiveData<a_2> = mutableConsent

    fun getPolicyId(): String? {
        // An empty string becomes null so that h is used instead; for example "" yields h, while
        // "P1" yields "P1".
        val policyId =
            mutableConsent.value?.t?.g?.c?.ifEmpty { null }
        return policyId ?: mutableConsent.value?.h
    }

    fun getPolicyName(): String? {
        val policyName =
            mutableConsent.value?.t?.k?.c()?.ifEmpty { null }
        return policyName ?: mutableConsent.value?.g
    }

    fun getPolicyDescription(): String? {
        val policyDescription = mutableConsent.value?.s
        // Text with tags has its escaped slashes restored, so "<b>x<\/b>" becomes "<b>x</b>" and
        // is returned as is unless it starts with "[" or ends with "]"; text without tags always
        // goes through a().
        return if (policyDescription != null) {
            // Text containing HTML tags is unescaped before use
            if (Pattern.compile(
                    ".*\\<[^>]+>.*", Pattern.DOTALL
                ).matcher(mutableConsent.value?.s ?: "").matches()
            ) {
                val description = mutableConsent.value!!.s!!.replace("\\/", "/")
                when {
                    description.startsWith("[") || description.endsWith("]") ->
                        mutableConsent.value?.a(description)
                    else -> description
                }
            } else {
                mutableConsent.value?.a(policyDescription)
            }
        } else {
            ""
        }
    }

    fun saveConsent(type: String) {
        sdk.saveConsent(type)
    }

    class ConsentViewModelFactory(private val application: Application) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val prefs = application.getSharedPreferences(
                "com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                Context.MODE_PRIVATE
            )
            // Stays the default-user file when the multi-profile flag is off.
            var preferenceToSave: SharedPreferences? = prefs
            val isMultiProfile = x_2.v(
                d_2(
                    application,
                    "OTT_DEFAULT_USER",
                    false
                )
                    .a()
                    .getString(
                        "OT_ENABLE_MULTI_PROFILE",
                        false.toString()
                    ),
                false
            )

            // With multiple profiles, the active profile's preferences are used
            if (isMultiProfile) {
                preferenceToSave = f_2(
                    application,
                    prefs,
                    prefs.getString("OT_ACTIVE_PROFILE_ID", "")
                )
            }

            // Returns a ConsentViewModel whatever modelClass is requested, cast unchecked to T.
            return ConsentViewModel(
                application,
                OTPublishersHeadlessSDK(application),
                preferenceToSave!!
            ) as T
        }
    }
}
