package deepscreens

import com.bravatec.android.lib.navigation.interfaces.DeepScreen

/**
 * A native screen that is the root of a main tab.
 */
interface TabScreen : DeepScreen
