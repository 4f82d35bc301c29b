/*
 * Converts between raw status strings and ActivityStatus constants, using each constant's rawType
 * as the key in both directions.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.ActivityStatus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActivityStatusConverter @Inject constructor() :
    ModelConverter<String, ActivityStatus> {

    /**
     * Scans the constants in declaration order and returns the first exact, case-sensitive rawType
     * match; if none matches, it throws.
     */
    override fun to(objFrom: String): ActivityStatus {
        ActivityStatus.values().forEach {
            if (it.rawType == objFrom) {
                return it
            }
        }
        throw IllegalArgumentException("There is no ActivityStatus for $objFrom.")
    }

    override fun from(objOf: ActivityStatus): String = objOf.rawType
}
