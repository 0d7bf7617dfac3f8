/*
 * Hosts the login and sign-up forms in one container and swaps between them. onCreate inflates the
 * layout and hands the binding to initializeScreen, which reads the gateway data from the launch
 * intent and picks the first form. Each form gets a callback that replaces it with the other, so
 * the two show functions call each other. Referrer fields from the stored authData feed whichever
 * form is built. Activity results go to the injected callback manager, and back presses stop early
 * while any attached Selectable fragment is selected.
 */
package net.wellavik.planner.multi.auth.activities.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import com.bravatec.android.lib.android.extensions.setLocale
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import databinding.ActivityAuthBinding
import app.endpoints.UrlConfig
import auth.gateway.AuthType
import login.LoginFragment
import selection.Selectable
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData
import org.koin.android.ext.android.inject
import resources.StringRes
import signup.SignUpFragment

class AuthActivity : AppCompatActivity() {

    private val authConfig: UrlConfig by inject()
    private val analyticsUtils: AnalyticsUtils by inject()
    private val callbackManager: CallbackManager by inject()

    /**
     * Set only in initializeScreen. It stays null when the intent has no extras or the extra is
     * not this type, and then every referrer field reaches the forms as null.
     */
    private var authData: AuthJsGatewayData? = null

    private fun showLoginFragment(binding: ActivityAuthBinding) {

        // goToRegister carries the user info and auth type from login into sign-up, marked as
        // coming from login.
        val fragment = LoginFragment.create(
            trackingSection = authData?.response?.referrer?.section,
            customDimensions = authData?.response?.referrer?.customDimensions,
            goToRegister = { userInfo, authType ->
                showSignUpFragment(
                    binding,
                    userInfo,
                    authType,
                    isComingFromLogin = true
                )
            }
        )

        // replace without addToBackStack keeps a single form in the container, so back never
        // returns to the previous form.
        supportFragmentManager.beginTransaction().apply {
            replace(binding.fragmentContainer.id, fragment)
        }.commit()

        binding.header.title = getString(StringRes.loginTitle)
    }

    private fun showSignUpFragment(
        binding: ActivityAuthBinding,
        userInfo: UserInfo? = null,
        authType: AuthType = AuthType.EMAIL,
        isComingFromLogin: Boolean = false
    ) {
        val fragment = SignUpFragment.newInstance(
            trackingSection = authData?.response?.referrer?.section,
            customDimensions = authData?.response?.referrer?.customDimensions,
            referrerUrl = if (isComingFromLogin) {
                authData?.response?.referrer?.url
            } else {
                authConfig.webUrl() + "/users-login.php"
            },
            referrerReduced = authData?.response?.referrer?.reduced,
            originZone = authData?.response?.referrer?.originZone,
            guid = authData?.response?.guid,
            goToLogin = { showLoginFragment(binding) },
            loggedInUserInfo = userInfo,
            loggedInAuthType = authType
        )

        supportFragmentManager.beginTransaction().apply {
            replace(binding.fragmentContainer.id, fragment)
        }.commit()

        binding.header.title = getString(StringRes.signUpTitle)
    }

    private fun initializeScreen(binding: ActivityAuthBinding) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent.extras?.let { extras ->
            authData = extras.getSerializable("authData") as? AuthJsGatewayData

            // A screen the system rebuilt (rotation, process restore) shows again the form the user was on.
            val shownForm = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)
            // && binds tighter than ||. The sign-up form is chosen when sign-up was already shown,
            // or when nothing is shown yet and isRegister is true. Example: after a rotation on
            // the login form, login is rebuilt even if isRegister is true.
            if (shownForm is SignUpFragment || shownForm == null && extras.getBoolean("isRegister")) {
                showSignUpFragment(binding)
            } else {
                showLoginFragment(binding)
            }
        } ?: showLoginFragment(binding)

        hideKeyboardWhenTapOutside(binding.root)
    }

    override fun attachBaseContext(base: Context) {
        // The locale comes from the incoming context's own string resources and is set before
        // super receives that context.
        with(base) {
            val defaultLanguage = getString(StringRes.defaultLanguage)
            val defaultLanguageCountry = getString(StringRes.defaultLanguageCountry)
            setLocale(defaultLanguage, defaultLanguageCountry)
        }

        super.attachBaseContext(base)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityAuthBinding.inflate(layoutInflater)

        setContentView(binding.root)

        initializeScreen(binding)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The Up arrow takes the same path as back, including tracking and the Selectable
            // check.
            onBackPressed()
            return true
        } else super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super, so results of flows started from the forms reach the callback
        // manager.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Only the most recently added fragment decides whether the sign-up close event is
        // tracked.
        if (supportFragmentManager.fragments.last() is SignUpFragment) {
            analyticsUtils.trackInWebView("ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-form+i-close+native', 0, 1);")
        }
        // A fragment that handles the back press itself stops the default handling
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is Selectable && fragment.isSelected) {
                // Returning here skips super.onBackPressed, so the activity stays open.
                return
            }
        }
        super.onBackPressed()
    }
}
