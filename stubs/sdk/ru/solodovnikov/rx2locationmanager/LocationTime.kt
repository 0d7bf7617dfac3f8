// Stand-in for RxLocationManager's (rxjava2 line) time span of a location request (no registry
// serves the library).
package ru.solodovnikov.rx2locationmanager

import java.util.concurrent.TimeUnit

data class LocationTime(val time: Long, val timeUnit: TimeUnit)
