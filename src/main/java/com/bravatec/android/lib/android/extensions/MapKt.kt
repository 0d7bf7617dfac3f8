package com.bravatec.android.lib.android.extensions

import android.os.Bundle
import java.io.Serializable

/**
 * The event parameters as a Bundle, each value under its key; a null map gives an empty Bundle.
 */
fun Map<String, Serializable>?.toBundle(): Bundle = Bundle().apply {
    this@toBundle?.forEach { (key, value) -> putSerializable(key, value) }
}
