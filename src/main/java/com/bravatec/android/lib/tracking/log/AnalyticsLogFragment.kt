/*
 * Declares an internal fragment that has no behaviour of its own.
 */
package com.bravatec.android.lib.tracking.log

import androidx.fragment.app.Fragment

internal class AnalyticsLogFragment: Fragment()
