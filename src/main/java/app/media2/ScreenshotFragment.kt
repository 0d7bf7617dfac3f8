/*
 * Shows a screenshot image and an open button for a page URL, with both URLs carried in the
 * fragment arguments. onViewCreated calls bindViews, which wires the click and starts the
 * screenshot load. A click starts an activity from an injected Intent, with the page URL attached
 * under an injected extra key. The binding is held only between onCreateView and onDestroyView.
 */
package app.media2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.media2.databinding.DeepLinkActions
import com.bravatec.android.lib.android.extensions.loadUrlWithTarget
import com.bravatec.android.lib.android.extensions.visible
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

internal class ScreenshotFragment : Fragment() {

	companion object Factory {
		private const val URL = "url"
		private const val SCREENSHOT_URL = "screenshotUrl"

		fun newInstance(url: String?, screenshot: String?) =
			ScreenshotFragment().apply {
				arguments = bundleOf(URL to url, SCREENSHOT_URL to screenshot)
			}
	}

	private var binding: DeepLinkActions? = null
	private val url: String? get() = arguments?.getString(URL)
	private val screenshotUrl: String? get() = arguments?.getString(SCREENSHOT_URL)
	/**
	 * Both values are resolved lazily by Koin under these qualifiers on their first use, which
	 * happens in onOpenClick.
	 */
	private val externalIntent: Intent by inject(named("externalActivityIntent"))
	private val extraUrlKey: String by inject(named("externalActivityIntentExtraUrl"))

	private fun onOpenClick(view: View) {
		// Without a context the fragment is detached, so the click does nothing.
		context?.let { ctx ->
			externalIntent.apply { putExtra(extraUrlKey, url) }
				.also { intent -> ctx.startActivity(intent) }
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		DeepLinkActions.inflate(inflater, container, false)
			.also { this.binding = it }
			.root

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.let { viewBinding -> bindViews(viewBinding) }
	}

	fun bindViews(viewBinding: DeepLinkActions) {
		with(viewBinding) {
			openButton.setOnClickListener { view -> onOpenClick(view) }
			// Only a success callback is passed, so the screenshot view is made visible only after
			// a bitmap arrives.
			screenshot.loadUrlWithTarget(
				url = screenshotUrl,
				onLoadSucceed = { bitmap ->
					viewBinding.screenshot.apply {
						visible()
						setImageBitmap(bitmap)
					}
				}
			)
		}
	}
}
