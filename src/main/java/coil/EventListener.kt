package coil

import android.graphics.Bitmap
import decoding.DecodeResult
import decoding.Decoder
import fetching.FetchResult
import fetching.Fetcher
import image.request.ImageAction
import requests.ErrorResult
import requests.ImageRequest
import requests.Options
import requests.SuccessResult
import sizing.Size

/** A listener for the stages of an [ImageRequest]. Every callback does nothing by default. */
interface EventListener : ImageRequest.Listener {

    /**
     * NONE overrides nothing, so every callback stays a no-op, and one shared instance can be
     * reused.
     */
    companion object {
        @JvmField
        val NONE: EventListener = object : EventListener {}
    }

    /**
     * The ImageRequest.Listener callbacks get empty bodies here too, so implementers override only
     * the stages they need.
     */
    override fun onStart(request: ImageRequest) {}

    /**
     * Error and success are separate callbacks, so a listener wanting both outcomes must override
     * each.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {}

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

    override fun onCancel(request: ImageRequest) {}

    fun onPreprocess(request: ImageRequest) {}

    /**
     * @param input The input data.
     */
    fun onMapStart(request: ImageRequest, input: Any) {}

    /**
     * @param output The resolved output data.
     */
    fun onMapEnd(request: ImageRequest, output: Any) {}

    /**
     * Called when the [Size] is resolved.
     *
     * @param size The resolved size.
     */
    fun onSizeResolved(request: ImageRequest, size: Size) {}

    /**
     * Called when the [Decoder] starts decoding.
     *
     * @param decoder The [Decoder] that will handle decoding the image source.
     */
    fun onDecodeStart(request: ImageRequest, decoder: Decoder, options: Options) {}

    /**
     * @param decoder The [Decoder] that handled decoding the image source.
     * @param result The result from decoding the source data.
     */
    fun onDecodeEnd(request: ImageRequest, decoder: Decoder, options: Options, result: DecodeResult?) {}

    /**
     * @param transition The transition that starts.
     */
    fun onTransitionStart(request: ImageRequest, transition: ImageAction) {}

    /**
     * @param transition The transition that ended.
     */
    fun onTransitionEnd(request: ImageRequest, transition: ImageAction) {}

    /**
     * @param input The data being converted to a key.
     */
    fun onKeyStart(request: ImageRequest, input: Any) {}

    /**
     * @param output The key computed for the data.
     */
    fun onKeyEnd(request: ImageRequest, output: String?) {}

    /**
     * Called when the [Fetcher] starts fetching the source.
     *
     * @param fetcher The [Fetcher] that will handle retrieving the image source.
     */
    fun onFetchStart(request: ImageRequest, fetcher: Fetcher, options: Options) {}

    /**
     * @param fetcher The [Fetcher] that retrieved the image source.
     * @param result The result from retrieving the source data.
     */
    fun onFetchEnd(request: ImageRequest, fetcher: Fetcher, options: Options, result: FetchResult?) {}

    /**
     * Called when the input [Bitmap] is about to be transformed.
     *
     * @param input The input [Bitmap].
     */
    fun onTransformStart(request: ImageRequest, input: Bitmap) {}

    /**
     * @param output The transformed [Bitmap].
     */
    fun onTransformEnd(request: ImageRequest, output: Bitmap) {}

    /** A factory that creates [EventListener] instances. */
    fun interface Factory {

        /**
         * DEFAULT returns the shared NONE for every request and creates no new listener.
         */
        companion object {
            @JvmField
            val DEFAULT = Factory { EventListener.NONE }
        }

        /**
         * Create a new [EventListener], or return [EventListener.NONE] to not listen to request
         * events.
         */
        fun create(request: ImageRequest): EventListener
    }
}
