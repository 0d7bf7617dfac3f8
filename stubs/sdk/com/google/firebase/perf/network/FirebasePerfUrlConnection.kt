// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by the registries this
// build uses): instrument hands the connection back as it is, with no timing recorded.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {

    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
