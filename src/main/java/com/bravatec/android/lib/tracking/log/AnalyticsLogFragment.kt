package com.bravatec.android.lib.tracking.log

import androidx.fragment.app.o_2

/**
 * This fragment has no body of its own.
 */
internal class AnalyticsLogFragment: o_2()
