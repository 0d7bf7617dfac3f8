/*
 * Camera-effect share action type, supplying a fixed minimum version and action string through the
 * ShareActionType interface.
 */
package app.share

import platform.ShareActionType

enum class CameraEffectAction(private val minVersion: Int) : ShareActionType {
    /**
     * Share camera effects to Facebook.
     *
     */
    SHARE_CAMERA_EFFECT(20170417);

    override fun getMinVersion(): Int {
        return minVersion
    }

    override fun getAction(): String {
        return "com.facebook.platform.action.request.CAMERA_EFFECT"
    }
}
