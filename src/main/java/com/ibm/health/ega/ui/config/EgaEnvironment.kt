/*
 * Maps each app environment to the communication library's matching Environment value.
 */
package com.ibm.health.ega.ui.config

import com.ibm.ega.android.communication.Environment
import java.util.Locale

enum class EgaEnvironment(val environment: Environment) {
    DEV(Environment.Dev), TEST(Environment.Test), PREPROD(Environment.PreProd), PROD(Environment.Prod);

    companion object {
        /**
         * Matching ignores case, so "preprod" gives PREPROD; an unknown tag makes valueOf throw
         * IllegalArgumentException.
         */
        fun fromTag(environmentTag: String): EgaEnvironment = EgaEnvironment.valueOf(environmentTag.toUpperCase(Locale.ROOT))
    }
}
