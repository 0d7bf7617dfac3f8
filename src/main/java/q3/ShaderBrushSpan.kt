/*
 * Character span that paints text with a shader from a ShaderBrush at a fixed alpha. The shader
 * depends on size, which callers set before drawing. It is held as derived state, so it is rebuilt
 * only when size changes.
 */
package q3

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import i2.Size
import j2.ShaderBrush
import o3.setAlpha
import q1.MutableState
import q1.State
import q1.derivedStateOf
import q1.mutableStateOf

internal class ShaderBrushSpan internal constructor(
    val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {
    private val sizeState: MutableState<Size> = mutableStateOf(Size.Unspecified)
    var size: Size
        get() = sizeState.value
        set(value) {
            sizeState.value = value
        }

    /**
     * Recreated whenever the size changes; null while the size is unspecified or empty.
     */
    private val shaderState: State<Shader?> = derivedStateOf {
        // While size is unspecified or empty, the paint receives a null shader.
        if (size == Size.Unspecified || size.isEmpty()) {
            null
        } else {
            shaderBrush.createShader(size)
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Alpha and shader are reapplied on every draw state update, so a size change shows on the
        // next draw.
        textPaint.setAlpha(alpha)
        textPaint.shader = shaderState.value
    }
}
