/*
 * Maps between raw status strings and EncounterStatus constants in both directions, matching on
 * each constant's rawType.
 */
package com.ibm.ega.encounter.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.encounter.models.encounter.item.EncounterStatus

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EncounterStatusConverter @Inject constructor(): ModelConverter<String, EncounterStatus> {
    override fun to(objFrom: String): EncounterStatus {
        // Scans every constant; a string that matches no rawType throws IllegalArgumentException
        // instead of returning null.
        return EncounterStatus.values().firstOrNull{ it.rawType == objFrom } ?: throw IllegalArgumentException("There is no EncounterStatus for $objFrom.")
    }

    override fun from(objOf: EncounterStatus): String = objOf.rawType

}
