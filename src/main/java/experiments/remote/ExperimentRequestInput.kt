/*
 * Holds one experiment assignment as parsed by Gson, accepting the camelCase or snake_case key for
 * each field and writing camelCase. Setters are private, so values arrive only through
 * deserialization. experimentId and variantName are lateinit and throw if read before they are
 * set. Equality and hashing cover all seven fields, so two assignments that differ in any one of
 * them, timestamps included, are unequal.
 */
package experiments.remote

import com.google.gson.annotations.SerializedName

class ExperimentRequestInput {
    @SerializedName(value = "bucketingId", alternate = ["bucketing_id"])
    var bucketingId: String? = null
        private set

    @SerializedName(value = "bucketingIdType", alternate = ["bucketing_id_type"])
    var bucketingIdType: String? = null
        private set

    @SerializedName(value = "createdAt", alternate = ["created_at"])
    var createdAt: String? = null
        private set

    @SerializedName(value = "experimentId", alternate = ["experiment_id"])
    lateinit var experimentId: String
        private set

    @SerializedName(value = "updatedAt", alternate = ["updated_at"])
    var updatedAt: String? = null
        private set

    @SerializedName(value = "variantId", alternate = ["variant_id"])
    var variantId: String? = null
        private set

    @SerializedName(value = "variantName", alternate = ["variant_name"])
    lateinit var variantName: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExperimentRequestInput) return false
        if (bucketingId != other.bucketingId) return false
        if (bucketingIdType != other.bucketingIdType) return false
        if (createdAt != other.createdAt) return false
        // Reading experimentId or variantName on either object throws if that field was never set,
        // and the same holds in hashCode and toString.
        if (experimentId != other.experimentId) return false
        if (updatedAt != other.updatedAt) return false
        if (variantId != other.variantId) return false
        if (variantName != other.variantName) return false
        return true
    }

    /**
     * Folds the same fields equals compares, multiplying by 31 at each step and using 0 for a
     * null, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = bucketingId?.hashCode() ?: 0
        result = 31 * result + (bucketingIdType?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + experimentId.hashCode()
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (variantId?.hashCode() ?: 0)
        result = 31 * result + variantName.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteExperiment(bucketingId=$bucketingId, bucketingIdType=$bucketingIdType, createdAt=$createdAt, experimentId=$experimentId, updatedAt=$updatedAt, variantId=$variantId, variantName=$variantName)"
    }


}
