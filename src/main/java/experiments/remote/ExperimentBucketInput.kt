/*
 * A Gson body holding one analytics id, read from analytics_id or analyticsId and written as
 * analytics_id.
 */
package experiments.remote

import com.google.gson.annotations.SerializedName

class ExperimentBucketInput(@SerializedName(value = "analytics_id", alternate = ["analyticsId"]) private val analytics_id: String)
