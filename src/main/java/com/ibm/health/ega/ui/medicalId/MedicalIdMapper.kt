/*
 * Converts in both directions between the storage entity and the library's MedicalId model,
 * passing the blood type as its value.
 */
package com.ibm.health.ega.ui.medicalId

import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.ega.ui.medicalId.entryflow.bloodlist.BloodType

class MedicalIdMapper {

    companion object {
        /**
         * The entity's identifier fills both of the first two constructor arguments, and neither
         * document list is carried over.
         */
        fun entityToMedicalId(entity: MedicalIdEntity): MedicalId =
            MedicalId(
                entity.identifier,
                entity.identifier,
                entity.name,
                entity.allergies,
                entity.chronicDiseases,
                entity.remarks,
                entity.bloodType?.value,
                entity.additionalInformation,
                entity.emergencyContacts
            )

        /**
         * Both document lists start empty, so a round trip through the model loses any documents
         * the entity held; a null blood type stays null without calling BloodType.from.
         */
        fun medicalIdToEntity(medicalId: MedicalId): MedicalIdEntity =
            MedicalIdEntity(
                medicalId.identifier,
                medicalId.name,
                medicalId.allergies,
                medicalId.chronicDiseases,
                medicalId.remarks,
                medicalId.bloodType?.let { BloodType.from(it) },
                medicalId.additionalInformation,
                medicalId.emergencyContacts,
                listOf(),
                listOf()
            )
    }
}
