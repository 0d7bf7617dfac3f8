package coil

import android.content.Context

/** Holds the application-wide [DisplayConfiguration]. */
object ImageLoaders {

    private var imageLoaderFactory: DisplayEngine? = null
    /**
     * Read unlocked by imageLoader, but written only inside the synchronized resolveImageLoader.
     */
    private var imageLoader: DisplayConfiguration? = null

    /**
     * Return the cached [DisplayConfiguration] instance, resolving it with
     * [resolveImageLoader] if none is cached yet.
     */
    @JvmStatic
    fun imageLoader(context: Context): DisplayConfiguration = imageLoader ?: resolveImageLoader(context)

    /** Resolve and cache the [DisplayConfiguration] instance. */
    @Synchronized
    fun resolveImageLoader(context: Context): DisplayConfiguration {
        // Check again in case imageLoader was just set.
        imageLoader?.let { return it }

        // Use the stored factory, else the application context if it is a factory, else the default.
        return (imageLoaderFactory?.newImageLoader() ?: (context.applicationContext as? DisplayEngine)?.newImageLoader() ?: FloatUtils.defaultImageLoader(context)).also {
            // The factory is used at most once; after an instance is cached it is released.
            imageLoaderFactory = null
            imageLoader = it
        }
    }
}
