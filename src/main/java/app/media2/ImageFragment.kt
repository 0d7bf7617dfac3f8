/*
 * Shows one image loaded from a URL kept in the fragment arguments, with a loading indicator
 * beside it. newInstance stores the URL, and the url getter reads it back each time it is used.
 * onCreateView fills the binding field and onDestroyView clears it. onViewCreated then starts the
 * load through showImage. The load callbacks reach the views only through that field.
 */
package app.media2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.media2.databinding.IncludedHeaderBinding
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.loadUrlWithTarget
import com.bravatec.android.lib.android.extensions.visible

internal class ImageFragment : Fragment() {

	companion object Factory {
		private const val URL = "url"

		/**
		 * The URL may be null, and it is stored in the arguments bundle so that it comes back when
		 * the system recreates the fragment.
		 */
		fun newInstance(url: String?) = ImageFragment().apply {
			arguments = bundleOf(URL to url)
		}
	}

	private var binding: IncludedHeaderBinding? = null
	private val url: String? get() = arguments?.getString(URL)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		binding?.root ?: let {
			IncludedHeaderBinding
				.inflate(inflater, container, false)
				.also { viewBinding -> binding = viewBinding }
				.root
		}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.let { viewBinding -> showImage(viewBinding) }
	}

	fun showImage(viewBinding: IncludedHeaderBinding) {
		with(viewBinding) {
			loading.visible()
			image.loadUrlWithTarget(
				url = url,
				onLoadFail = {
					binding?.apply {
						loading.visible()
						image.invisible()
					}
				},
				onLoadSucceed = { bitmap ->
					binding?.apply {
						loading.invisible()
						image.visible()
						image.setImageBitmap(bitmap)
					}
				}
			)
		}
	}
}
