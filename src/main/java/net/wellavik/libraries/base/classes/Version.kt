/*
 * Semantic version value: init validates the parts, and toString prints major.minor.patch with an
 * optional -preRelease and +buildMetadata. compareTo orders versions by the numeric core, then by
 * pre-release identifiers. parse pulls the parts out of a string with a regex and passes them to
 * the constructor, so parsed instances also go through init.
 */
package net.wellavik.libraries.base.classes

data class Version(val major: Int = 0,
                   val minor: Int = 0,
                   val patch: Int = 0,
                   val preRelease: String? = null,
                   val buildMetadata: String? = null) : Comparable<Version> {

    /**
     * Negative numbers and empty or malformed dot-separated identifiers make require throw
     * IllegalArgumentException; zero is allowed, so the default 0.0.0 is valid.
     */
    init {
        require(major >= 0) {"Major version must be a positive number"}
        require(minor >= 0) {"Minor version must be a positive number"}
        require(patch >= 0) {"Patch version must be a positive number"}
        require(if (preRelease == null) true else Regex("[\\dA-Za-z\\-]+(?:\\.[\\dA-Za-z\\-]+)*").matches(preRelease)) {"Pre-release version is not valid"}
        require(if (buildMetadata == null) true else Regex("[\\dA-Za-z\\-]+(?:\\.[\\dA-Za-z\\-]+)*").matches(buildMetadata)) {"Build metadata is not valid"}
    }

    private fun isNumeric(str: String) : Boolean {
        return str.matches(Regex("\\d+"))
    }

    val isInitialDevelopmentPhase: Boolean
        get() = this.major == 0

    /**
     * For example, Version(1, 2, 3, "beta", "exp") prints 1.2.3-beta+exp.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(major, ".", minor, ".", patch)
        if (preRelease != null) builder.append('-', preRelease)
        if (buildMetadata != null) builder.append('+', buildMetadata)
        return builder.toString()
    }

    /**
     * Returns only -1, 0 or 1. buildMetadata is never read, so 1.0.0+a and 1.0.0+b compare as 0
     * even though the data-class equals treats them as different.
     */
    override fun compareTo(other: Version): Int {
        if (major > other.major) {
            return 1
        } else if (major < other.major) {
            return -1
        }
        if (minor > other.minor) {
            return 1
        } else if (minor < other.minor) {
            return -1
        }
        if (patch > other.patch) {
            return 1
        } else if (patch < other.patch) {
            return -1
        }
        // A version with a pre-release sorts below the same core without one, so 1.0.0-alpha <
        // 1.0.0.
        if (preRelease == null && other.preRelease == null) {
            return 0
        } else if (preRelease != null && other.preRelease == null) {
            return -1
        } else if (preRelease == null && other.preRelease != null) {
            return 1
        }
        else {
            val parts1 = (preRelease ?: "").split(".")
            val parts2 = (other.preRelease ?: "").split(".")
            // limit is the last index that both identifier lists share, so the loop compares only
            // their common prefix.
            val limit = parts1.size.coerceAtMost(parts2.size) - 1
            for (i in 0..limit) {
                val id1 = parts1[i]
                val id2 = parts2[i]
                if (id1 != id2) {
                    // isStr1 and isStr2 hold isNumeric results, and an all-digit identifier sorts
                    // below an alphanumeric one, so 1.0.0-1 < 1.0.0-a.
                    val isStr1 = isNumeric(id1)
                    val isStr2 = isNumeric(id2)
                    if (isStr1 && !isStr2) {
                        return -1
                    } else if (!isStr1 && isStr2) {
                        return 1
                    } else if (!isStr1 && !isStr2) {
                        // Alphanumeric identifiers compare as Kotlin strings, by character code,
                        // so "Beta" < "alpha".
                        if (id1 > id2) {
                            return 1
                        } else if (id1 < id2) {
                            return -1
                        }
                    } else {
                        // Numeric identifiers compare by value, so 2 < 10, although "10" < "2" as
                        // strings.
                        val iid1 = id1.toInt()
                        val iid2 = id2.toInt()

                        if (iid1 > iid2) {
                            return 1
                        } else if (iid1 < iid2) {
                            return -1
                        }
                    }
                }
            }
            // With an equal common prefix, the shorter list sorts lower: alpha against alpha.1
            // gives limit 0, sizes 1 and 2, so -1.
            return if (parts1.size == limit + 1 && parts2.size > limit + 1) {
                -1
            } else if (parts1.size > limit + 1 && parts2.size == limit + 1) {
                1
            } else {
                0
            }
        }
    }

    companion object {
        @JvmStatic
        fun parse(version: String): Version {
            // Every group is optional and find returns the first match, so missing parts become 0
            // or null: "1.2" gives 1.2.0. "v1.2.3" only matches empty at index 0, so it throws
            // below.
            val matchResult = Regex("(0|[1-9]\\d*)?(?:\\.)?(0|[1-9]\\d*)?(?:\\.)?(0|[1-9]\\d*)?(?:-([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?(?:\\+([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?").find(version)
            if (matchResult != null && matchResult.value.isNotEmpty()) {
                return Version(if (matchResult.groupValues[1].isEmpty()) 0 else matchResult.groupValues[1].toInt(),
                    if (matchResult.groupValues[2].isEmpty()) 0 else matchResult.groupValues[2].toInt(),
                    if (matchResult.groupValues[3].isEmpty()) 0 else matchResult.groupValues[3].toInt(),
                    if (matchResult.groupValues[4].isEmpty()) null else matchResult.groupValues[4],
                    if (matchResult.groupValues[5].isEmpty()) null else matchResult.groupValues[5])
            }
            throw IllegalArgumentException("Invalid version string [$version]")
        }
    }
}
