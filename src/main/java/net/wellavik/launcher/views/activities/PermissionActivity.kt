/*
 * Shows a location-permission screen with an animated background and two buttons: one asks for
 * fine location and the other closes the screen. Opening the screen records a date through the
 * injected GeoLocationManager. Request code 2 links the permission request to
 * onRequestPermissionsResult, where the injected DeepLinkRouter judges the grant results. The same
 * code also triggers onActivityResult, which returns RESULT_OK and closes.
 */
package net.wellavik.launcher.views.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.binding2.GifButtonBinding
import com.bravatec.android.lib.android.extensions.setLocale
import app.logging.AppLogger
import net.wellavik.launcher.utils.DeepLinkRouter
import org.koin.android.ext.android.inject
import pl.droidsonroids.gif.GifDrawable
import resources.R
import app.webview.GeoLocationManager

class PermissionActivity : AppCompatActivity() {

    private lateinit var viewBinding: GifButtonBinding

    private val tracker: GeoLocationManager by inject()

    private val permissionHelper: DeepLinkRouter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupClickListeners and loadBackgroundGif run, because
        // both read viewBinding.
        viewBinding = GifButtonBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setupClickListeners()
        supportActionBar?.hide()
        // This runs on every onCreate, so a recreated activity, for example after rotation,
        // records the date again.
        tracker.savePermissionActivityDate()
        loadBackgroundGif()
    }

    private fun setupClickListeners() =
        with(viewBinding) {
            secondaryButton.setOnClickListener { requestLocationPermission() }
            primaryButton.setOnClickListener { finish() }
        }

    /**
     * The request is made only while the permission is not granted; when it already is, the tap
     * does nothing visible.
     */
    fun requestLocationPermission() {
        // 2 is the request code of the location permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 2)
        }
    }

    /**
     * Building the GifDrawable reads the resource and can throw; the exception is only logged, and
     * gifView is left without this drawable.
     */
    fun loadBackgroundGif() = try { // Controlar el caso en el que falle la carga del gif
        viewBinding.gifView.setImageDrawable(GifDrawable(resources, R.drawable.gif_location))
    } catch (e: Exception) {
        AppLogger.d(e)
    }

    /**
     * setLocale runs on base before super.attachBaseContext receives it, using the language and
     * country read from base's own resources.
     */
    override fun attachBaseContext(base: Context) {
        val language = base.getString(R.string.locale_language)
        val country = base.getString(R.string.locale_country)
        base.setLocale(language, country)
        super.attachBaseContext(base)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result with request code 2 closes the screen with RESULT_OK, whatever resultCode and
        // data hold.
        if (2 == requestCode) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The denied toast appears when handleLocationPermissionResult reports the location not granted.
        if (2 == requestCode && !permissionHelper.handleLocationPermissionResult(this, grantResults)) {
            Toast.makeText(this, getString(R.string.error_location_denied), Toast.LENGTH_SHORT).show()
        }
    }
}
