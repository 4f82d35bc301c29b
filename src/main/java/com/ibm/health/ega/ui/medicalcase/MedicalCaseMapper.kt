/*
 * Converts medical case entities to the MedicalCase model and back, copying each field across by
 * name or by position.
 */
package com.ibm.health.ega.ui.medicalcase

import com.ibm.ega.medicalcase.models.item.MedicalCase

class MedicalCaseMapper {

    companion object {

        fun entityToMedicalCase(entity: MedicalCaseEntity): MedicalCase {
            // The entity identifier fills both localIdentifier and identifier, so an unsaved entity yields
            // "NONE" for each.
            return MedicalCase(
                localIdentifier = entity.identifier,
                identifier = entity.identifier,
                name = entity.name,
                note = entity.note,
                color = entity.color,
                image = entity.image,
                insuranceProviderInfo = entity.insuranceProviderInfo,
                medicalCaseEntries = entity.medicalEntries
            )
        }

        /**
         * Arguments are positional, so they must follow the entity constructor's order; reordering
         * its parameters would silently swap fields. localIdentifier is not carried over, and a
         * null entry list becomes an empty list.
         */
        fun medicalCaseToEntity(medicalCase: MedicalCase): MedicalCaseEntity =
            MedicalCaseEntity(
                medicalCase.identifier,
                medicalCase.name,
                medicalCase.note,
                medicalCase.color,
                medicalCase.image,
                medicalCase.insuranceProviderInfo,
                medicalCase.medicalCaseEntries ?: emptyList()
            )
    }
}
