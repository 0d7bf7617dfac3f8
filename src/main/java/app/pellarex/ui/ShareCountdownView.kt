package app.pellarex.ui

import android.net.Uri
import androidx.fragment.app.Fragment
import app.ui.binding3.DetailScreenBinding
import app.ui.pellarex.ShareCountdownImageHost
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.get

/**
 * The share-countdown screen: its image host downloads the countdown image (countdownImageUrl)
 * to the gallery, and the saved image (imageUri) is what the share button sends.
 */
interface ShareCountdownView : ShareCountdownImageHost {
    override var viewBinding: DetailScreenBinding?
    var imageUri: Uri?
    var countdownImageUrl: String?

    override val imageUrl: String? get() = countdownImageUrl
    override var savedImageUri: Uri?
        get() = imageUri
        set(value) {
            imageUri = value
        }

    override fun Fragment.retryDownload() = loadImageFromUrl()

    override fun Fragment.onStoragePermissionGranted() = loadImageFromUrl()

    fun trackScreenView(fragment: Fragment) = fragment.get<AnalyticsUtils>().track("share_countdown_shown")

    fun trackDismiss(fragment: Fragment) = fragment.get<AnalyticsUtils>().track("share_countdown_dismissed")
}
